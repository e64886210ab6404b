/*
 * STAND-IN for MaterialHelpTutorial (za.co.riggaroo:materialhelptutorial), which the package registry does not serve.
 * Only the members NativeIntroductionUtil uses: one tutorial page (title, text, background colour, two images).
 */
package za.co.riggaroo.materialhelptutorial;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorialItem implements Parcelable {

    public final String title;
    public final String subTitle;
    public final int backgroundColor;
    public final int foregroundImageRes;
    public final int backgroundImageRes;

    public TutorialItem(String title, String subTitle, int backgroundColor, int foregroundImageRes, int backgroundImageRes) {
        this.title = title;
        this.subTitle = subTitle;
        this.backgroundColor = backgroundColor;
        this.foregroundImageRes = foregroundImageRes;
        this.backgroundImageRes = backgroundImageRes;
    }

    protected TutorialItem(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(backgroundColor);
        dest.writeInt(foregroundImageRes);
        dest.writeInt(backgroundImageRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TutorialItem> CREATOR = new Creator<TutorialItem>() {
        @Override
        public TutorialItem createFromParcel(Parcel in) {
            return new TutorialItem(in);
        }

        @Override
        public TutorialItem[] newArray(int size) {
            return new TutorialItem[size];
        }
    };
}
