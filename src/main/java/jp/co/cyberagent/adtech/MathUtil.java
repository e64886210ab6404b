/*
 * Static numeric helpers: string-to-number parsing that logs failures and returns 0 instead of
 * throwing, min and max over small sets, random numbers from one shared Random, and 2D geometry
 * over Android points and touch events. Min and Max send every fixed-count overload to an array
 * version. Their String[] overloads go through Parse.parseInt first, so entries that do not parse
 * count as 0. The geometry helpers rest on getSlope and getSlopeInvert: getCross, getPoint,
 * isAbove and Distance switch to the inverse slope for steep lines. Length has an overload for
 * each mix of Point, PointF, MotionEvent and raw coordinates, and each one takes the square root
 * of summed squares.
 */
package jp.co.cyberagent.adtech;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MathUtil{

    // 円周率の2倍
    public static final double PI2 = Math.PI * 2.0;

    //*****************************************************************************************
    // 整数
    //*****************************************************************************************

    public static class Parse{

        /**
         * 文字列を整数に変換する
         *
         * @param val
         * @return
         */
        public static int parseInt(CharSequence val){
            // A null sequence is logged and yields 0. Otherwise its text is parsed in base 10 by
            // parseInt(String).
            if( val == null ){
                Logger.error( Parse.class, "toInt", "val is null.");
                return 0;
            }
            return parseInt(val.toString());
        }

        /**
         * 文字列をDoubleに変換する
         *
         * @param val
         * @return
         */
        public static double parseDouble(String val){
            // Every parse failure is logged and returned as 0.0, including a null argument, which
            // Double.parseDouble rejects with NullPointerException. Callers cannot tell a failure
            // from a real zero, so check with isDouble first if that matters.
            try{
                return Double.parseDouble(val);
            }catch(Exception e){
                Logger.error( MathUtil.class, "parseDouble", "failed to parse '%s'.", val);
            }
            return 0.0;
        }

        /**
         * 文字列をFloatに変換する
         *
         * @param val
         * @return
         */
        public static float parseFloat(String val){
            // Same contract as parseDouble: a failure is logged and yields 0.
            try{
                return Float.parseFloat(val);
            }catch(Exception e){
                Logger.error( MathUtil.class, "parseFloat", "failed to parse '%s'.", val);
            }
            return 0;
        }

        /**
         * The bytes become text through StringUtil.get and are parsed in the given radix, so a
         * failure yields 0 just as in parseInt(String, int).
         */
        public static int parseInt(byte[] buf, int radix){
            return parseInt(StringUtil.get(buf), radix);
        }

        /**
         * An Integer is unboxed directly. A String goes through Integer.valueOf, and a failure
         * there returns 0 without any log. Any other type is logged and parsed from its
         * toString(). So a Long 42 gives 42, but a Double 4.2 gives the text 4.2, which fails, is
         * logged and yields 0.
         */
        public static int parseInt(Object obj){
            if(obj==null){
                Logger.warn( MathUtil.class, "parseInt", "object is null.");
                return 0;
            }
            if(obj instanceof Integer){
                return ((Integer)obj).intValue();
            }
            if(obj instanceof String){
                try{
                    return Integer.valueOf((String)obj).intValue();
                }catch(Exception e){
                    return 0;
                }
            }
            Logger.warn(MathUtil.class, "parseInt", "object is neither Integer nor String." );
            return parseInt(obj.toString());
        }

        /**
         * Each entry is parsed on its own, so a bad entry becomes 0 in its slot and the result
         * keeps the input's length. A null array is logged and returns null, which Min.get(int[])
         * and Max.get(int[]) then turn into 0.
         */
        public static int[] parseInt(String[] vars){
            if( vars==null ){
                Logger.error( MathUtil.class, "parseInt", "vars is null." );
                return null;
            }
            int[] ret = new int[vars.length];
            for( int i = 0 ; i < vars.length ; i++ ){
                ret[i] = parseInt(vars[i]);
            }
            return ret;
        }

        public static int parseInt(String val){
            return parseInt(val,10);
        }

        /**
         * Integer.parseInt accepts an optional leading sign but no surrounding whitespace, so "
         * 12" fails, is logged and yields 0.
         */
        public static int parseInt(String val,int radix){
            try{
                return Integer.parseInt(val,radix);
            }catch(Exception e){
                Logger.error( MathUtil.class, "parseInt", "failed to parse '%s'.", val);
            }
            return 0;
        }

        /**
         * Only reports whether parsing would succeed. The parsed value is discarded and nothing is
         * logged.
         */
        public static boolean isInt(String val){
            try{
                Integer.parseInt(val);
            }catch(Exception e){
                return false;
            }
            return true;
        }
        /**
         * Float.parseFloat trims whitespace and accepts forms such as 1e3, NaN or a trailing f, so
         * this accepts more strings than isInt does.
         */
        public static boolean isFloat(String val){
            try{
                Float.parseFloat(val);
            }catch(Exception e){
                return false;
            }
            return true;
        }
        public static boolean isDouble(String val){
            try{
                Double.parseDouble(val);
            }catch(Exception e){
                return false;
            }
            return true;
        }
        public static boolean isLong(String val){
            try{
                Long.parseLong(val);
            }catch(Exception e){
                return false;
            }
            return true;
        }
        public static long parseLong(String val){
            try{
                return Long.parseLong(val);
            }catch(Exception e){
                Logger.error( MathUtil.class, "parseLong", "failed to parse '%s'.", val);
            }
            return 0;
        }
    }

    public static class Min{

        /**
         * 2つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @return
         */
        public static float get(float arg1, float arg2) {
            // Each fixed-count overload wraps its arguments in an array and defers to get(float[])
            // or get(int[]), so all of them share one scan.
            return get(new float[] {arg1, arg2});
        }

        /**
         * 3つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @return
         */
        public static float get(float arg1, float arg2, float arg3) {
            return get(new float[] {arg1, arg2, arg3});
        }

        /**
         * 4つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @param arg4
         * @return
         */
        public static float get(float arg1, float arg2,float arg3,float arg4) {
            return get(new float[] {arg1, arg2, arg3, arg4});
        }

        /**
         * 2つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @return
         */
        public static int get(int arg1, int arg2) {
            return get(new int[] {arg1, arg2});
        }

        /**
         * 3つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @return
         */
        public static int get(int arg1, int arg2, int arg3) {
            return get(new int[] {arg1, arg2, arg3});
        }

        /**
         * 4つの数の中から最小の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @param arg4
         * @return
         */
        public static int get(int arg1, int arg2,int arg3,int arg4) {
            return get(new int[] {arg1, arg2, arg3, arg4});
        }

        /**
         * Unparsable entries count as 0, so {"5", "x"} becomes {5, 0} and yields 0.
         */
        public static int get(String[] vals) {
            return get(MathUtil.Parse.parseInt(vals));
        }

        public static float get(float[] vals) {
            if (vals==null){
                Logger.error(Max.class, "min", "vals is null.");
                return 0;
            }
            // The scan starts from vals[0], so the array needs at least one element; on the first
            // pass vals[0] is compared with itself to no effect. For {3, -1, 2}, ret goes 3, -1,
            // -1. A NaN in a later slot is passed over because the comparison is false, but a NaN
            // in vals[0] stays as the result.
            float ret;
            ret = vals[0];
            for (int index=0; index<vals.length; index++){
                ret = ret > vals[index]? vals[index] : ret;
            }
            return ret;
        }

        public static int get(int[] vals) {
            if (vals==null){
                Logger.error(Max.class, "min", "vals is null.");
                return 0;
            }
            // Same scan as the float version, on ints: {4, 9, -2} yields -2.
            int ret;
            ret = vals[0];
            for (int index=0; index<vals.length; index++){
                ret = ret > vals[index]? vals[index] : ret;
            }
            return ret;
        }

    }

    public static class Max{

        /**
         * 2つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @return
         */
        public static float get(float arg1, float arg2) {
            return get(new float[] {arg1, arg2});
        }

        /**
         * 3つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @return
         */
        public static float get(float arg1, float arg2, float arg3) {
            return get(new float[] {arg1, arg2, arg3});
        }

        /**
         * 4つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @param arg4
         * @return
         */
        public static float get(float arg1, float arg2,float arg3,float arg4) {
            return get(new float[] {arg1, arg2, arg3, arg4});
        }

        /**
         * 2つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @return
         */
        public static int get(int arg1, int arg2) {
            return get(new int[] {arg1, arg2});
        }

        /**
         * 3つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @return
         */
        public static int get(int arg1, int arg2, int arg3) {
            return get(new int[] {arg1, arg2, arg3});
        }

        /**
         * 4つの数の中から最大の値を求める
         *
         * @param arg1
         * @param arg2
         * @param arg3
         * @param arg4
         * @return
         */
        public static int get(int arg1, int arg2,int arg3,int arg4) {
            return get(new int[] {arg1, arg2, arg3, arg4});
        }
        public static int get(String[] vals) {
            return get(MathUtil.Parse.parseInt(vals));
        }

        /**
         * Mirror of Min.get(float[]) with the comparison flipped: {3, -1, 2} yields 3, and the
         * array needs at least one element.
         */
        public static float get(float[] vals) {
            if (vals==null){
                Logger.error(Max.class, "get", "vals is null.");
                return 0;
            }
            float ret;
            ret = vals[0];
            for (int index=0; index<vals.length; index++){
                ret = ret < vals[index]? vals[index] : ret;
            }
            return ret;
        }

        /**
         * Int form of the same scan: {4, 9, -2} yields 9.
         */
        public static int get(int[] vals) {
            if (vals==null){
                Logger.error(Max.class, "get", "vals is null.");
                return 0;
            }
            int ret;
            ret = vals[0];
            for (int index=0; index<vals.length; index++){
                ret = ret < vals[index]? vals[index] : ret;
            }
            return ret;
        }

    }

    /**
     * One generator shared by every rand overload and reseeded on each call to rand().
     */
    protected static Random rand = new Random();

    /**
     * 範囲指定によるランダム数を生成する
     *
     * @param min
     * @param max
     * @return
     */
    public static int rand(int min, int max){
        // Maps a non-negative draw into [min, max) by remainder, so the span max - min must be
        // positive. For rand(2, 5), a draw of 10 gives 10 % 3 + 2 = 3.
        return rand() % (max-min) + min;
    }

    /**
     * 上限を指定したランダム数を生成する
     *
     * @return
     */
    public static int rand(int max){
        return rand(0,max);
    }

    public static int rand(){
        // The new seed is the generator's next int times the current time in milliseconds, widened
        // to long by the multiplication.
        rand.setSeed(rand.nextInt() * System.currentTimeMillis());
        // The unsigned shift clears the sign bit, so the result lies in [0, Integer.MAX_VALUE].
        return rand.nextInt()>>>1;
    }

    public static int rand(int[] vals){
        // The index is drawn from [0, vals.length), so the array needs at least one element.
        return vals[rand(vals.length)];
    }

    public static boolean rand(float num){
        // Returns true with a chance near num. A draw from [0, 10000000) is compared with num
        // scaled by the same factor, so num 0.25 succeeds when the draw is below 2500000. A num of
        // 0 or less never succeeds, and a num of 1 or more always does.
        return (float)rand(10000000)<((float)num*10000000);
    }

    /**
     * 数字フォーマットしたい場合はこれをどうぞ
     *
     * @param num
     * @return
     */
    public static String numberformat(int num){
        // Uses the default locale's NumberFormat, so 1234567 becomes 1,234,567 in an English
        // locale, but other locales may group digits with other marks.
        return NumberFormat.getInstance().format(num);
    }

    /**
     * @biref 2点上の座標の傾きを返します。
     * @param xy1 点１
     * @param xy2 点２
     * @return	傾き
     */
    public static float getSlope( PointF xy1 , PointF xy2 ){
        Logger.trace( MathUtil.class, "getSlope", "( %.2f, %.2f), ( %.2f, %.2f )",
                xy1.x, xy1.y, xy2.x, xy2.y);
        // The horizontal test runs first, so two identical points give 0 rather than NaN. A
        // vertical line gives NaN, and NaN compares false with everything, so callers must check
        // for it.
        if( xy1.y == xy2.y ){	// カナリフラット
            return 0.0f;
        }
        if( xy1.x == xy2.x ){	// カナリバーティカル
            return Float.NaN;
        }
        // Example: (0,0) and (2,4) give (0 - 4) / (0 - 2) = 2.
        return (float)((xy1.y - xy2.y) / (xy1.x - xy2.x));
    }

    /**
     * @brief 傾き逆数を返す
     * @param xy1 点１
     * @param xy2 点２
     * @return	傾き
     */
    public static float getSlopeInvert( PointF xy1 , PointF xy2 ){
        // This is dx/dy, so the roles flip relative to getSlope: equal x gives 0 and equal y gives
        // NaN.
        if( xy1.x == xy2.x ){	// カナリフラット
            return 0;
        }
        if( xy1.y == xy2.y ){	// カナリバーティカル
            return Float.NaN;
        }
        // Example: (1,0) and (3,4) give (1 - 3) / (0 - 4) = 0.5.
        return (float)((xy1.x - xy2.x) / (xy1.y - xy2.y));
    }

    /**
     * @brief 2直線の交点を算出する
     * @param xy1 直線1上の点1
     * @param xy2 直線1上の点2
     * @param xy3 直線2上の点1
     * @param xy4 直線2上の点2
     * @return
     */
    public static PointF getCross( PointF xy1 , PointF xy2 , PointF xy3 , PointF xy4 ){

        // NaN stays as the slope of a vertical line, whose dy/dx is undefined.
        float a1 = Float.NaN , a2 = Float.NaN;

        if( xy1.x != xy2.x ){
            a1 = (xy1.y - xy2.y) / (xy1.x - xy2.x);
        }
        if( xy3.x != xy4.x ){
            a2 = (xy3.y - xy4.y) / (xy3.x - xy4.x);
        }

        // 異常値の場合は平衡・重複とみなされる

        // 2点が同じ場合
        if( (xy1.x == xy2.x && xy1.y == xy2.y) ){	// points are points
            Logger.trace(String.format("[%s::%s] p, q is point.", "MathUtil", "getCross"));
            return null;
        }
        if( (xy3.x == xy4.x && xy3.y == xy4.y) ){
            Logger.trace(String.format("[%s::%s] s, t is point.", "MathUtil", "getCross"));
            return null;
        }

        // 2直線が平衡な場合
        if( a1 == a2 || (xy1.x == xy2.x && xy3.x == xy4.x) ){
            // Equal slopes mean the lines are parallel or coincide. Two vertical lines both hold
            // NaN, which never compares equal, so they need the explicit x test.
            Logger.trace(String.format("[%s::%s] p, q and s, t is parallel.", "MathUtil", "getCross"));
            return null;
        }else if( xy1.x == xy2.x ){ // lines are vertical
            Logger.trace(String.format("[%s::%s] p, q is vertical.", "MathUtil", "getCross"));
            float x = xy1.x;
            float y = a2 * (x - xy3.x) + xy3.y;
            return new PointF( x , y );
        }else if( xy3.x == xy4.x ){ // secondary line vertical
            Logger.trace(String.format("[%s::%s] s, t is vertical.", "MathUtil", "getCross"));
            float x = xy3.x;
            float y = a1 * (x - xy1.x) + xy1.y;
            return new PointF( x , y );
        } else {
            // Solves a1(x - x1) + y1 = a2(x - x3) + y3 for x. Example: lines through (0,0),(1,1)
            // and (0,2),(1,1) have a1 = 1 and a2 = -1, so x = (0 - 0 - 0 + 2) / 2 = 1 and y = 1.
            float x = (xy1.x * a1 - xy1.y - xy3.x * a2 + xy3.y) / (a1 - a2);
            float y = a1 * (x - xy1.x) + xy1.y;
            return new PointF( x , y );
        }
    }

    /**
     * @bref 傾きと距離を指定して座標を取得する
     * @return
     */
    public static PointF getPoint(PointF xy1, PointF xy2, int dist, boolean toright ){
        // The int distance is widened to float for the float overload.
        return getPoint(xy1, xy2, (float)dist, toright);
    }

    /**
     * Returns a point offset from xy1 by dist at right angles to the line through xy1 and xy2,
     * with toright choosing the sign of the offset.
     */
    public static PointF getPoint(PointF xy1, PointF xy2, float dist, boolean toright ){
        if( xy1.x == xy2.x ){	// vertical
            if( toright ) return new PointF( xy1.x+dist , xy1.y );
            else          return new PointF( xy1.x-dist , xy1.y );
        }

        if( xy1.y == xy2.y ){	// flat
            if( toright ) return new PointF( xy1.x , xy1.y+dist );
            else          return new PointF( xy1.x , xy1.y-dist );
        }

        // The offset components are truncated to int, so the result lies on whole-unit offsets
        // from xy1 and can fall slightly short of dist.
        int x, y;
        float slope = getSlope(xy1, xy2);
        // Example: a line from (0,0) to (1,2) with dist 10 has slope 2. Then x = (int)(20 / √5) =
        // 8 and y = -8 / 2 = -4, giving (8, -4). With toright false the signs flip, giving (-8,
        // 4).
        if( Math.abs(slope) > 1.0f ){ // 傾きが大きい
            x = (int)(dist * slope / Math.sqrt(slope*slope + 1));
            if( !toright ) x *= -1;
            y = (int)(-(double)x / slope);
        }else{
            // Shallow lines switch to the inverse slope s. The offset is (-1, s) scaled by dist /
            // √(s² + 1), which is at right angles to the direction (s, 1).
            slope = getSlopeInvert(xy1,xy2);
            y = (int)(dist * slope / Math.sqrt( slope*slope + 1 ));
            if( !toright ) y *= -1;
            x = (int)(-(double)y / slope);
        }
        return new PointF( xy1.x + x , xy1.y + y );
    }


    /**
     * @brief 2点の内中の位置を取得する
     * @param p1 点１
     * @param p2 点２
     * @return
     */
    public static Point center(Point p1, Point p2){
        // The right shift halves each sum and rounds toward negative infinity: (1,1) and (2,-4)
        // give (1, -2).
        return new Point((p1.x + p2.x)>>1, (p1.y + p2.y)>>1);
    }

    /**
     * @brief 指定した範囲の数列を作成する
     * @param first
     * @param last
     * @param step
     * @return
     */
    public static int[] seq(int first, int last, int step){
        // Collects first, first + step, and so on, up to and including last, so step must be
        // positive. seq(1, 7, 3) gives {1, 4, 7}, and a first greater than last gives an empty
        // array.
        List<Integer> list = new ArrayList<Integer>();
        for(int i=first;i<=last;i+=step){
            list.add(i);
        }
        int[] buf = new int[list.size()];
        for(int i=0;i<list.size();i++){
            buf[i] = list.get(i);
        }
        return buf;
    }
    public static int[] seq(int first, int last){
        return seq(first,last,1);
    }
    /**
     * @brief 少数点以下の値を切り捨てる
     * @param arg
     * @return
     */
    public static int floor(double arg){
        // Math.floor rounds toward negative infinity before the cast, so -1.5 gives -2 where a
        // plain cast would give -1.
        return (int)Math.floor(arg);
    }

    public static int floor(float arg){
        return (int)Math.floor(arg);
    }

    /**
     * @brief 少数点以下の値を切り上げる
     * @param arg
     * @return
     */
    public static int ceil(double arg){
        // Rounds toward positive infinity before the cast: 1.2 gives 2 and -1.5 gives -1.
        return (int)Math.ceil(arg);
    }
    public static int ceil(float arg){
        return (int)Math.ceil(arg);
    }

    /**
     * @brief 点がある直線より上にあるかどうかを判定する
     * @param xy1	直線の点１
     * @param xy2	直線の点２
     * @param xy3	判定点
     * @return		上ならtrue
     */
    public static boolean isAbove(PointF xy1,PointF xy2,PointF xy3){
        // Compares xy3 with the line through xy1 and xy2. If |slope| < 1, above means a greater y
        // than the line has at xy3.x. Steeper lines compare x against the inverse-slope form x =
        // s(y - y1) + x1, and the sign of s flips the test so that the greater-y side still counts
        // as above. A vertical line's NaN fails the |slope| < 1 test and reaches the inverse
        // branch with s = 0, so points with greater x count as above.
        float slope = getSlope(xy1, xy2);
        // 判断不能の場合上ではないことで返す
        if( slope == Float.NaN ){
            return false;
        }
        if( Math.abs(slope) < 1.0f ){
            return ( xy3.y > slope*(xy3.x-xy1.x) + xy1.y ) ? true : false;
        }
        // 斜めの場合
        slope = getSlopeInvert(xy1, xy2);
        if( slope > 0 ){
            return ( xy3.x < slope*(xy3.y-xy1.y) + xy1.x ) ? true : false;
        }else{
            return ( xy3.x > slope*(xy3.y-xy1.y) + xy1.x ) ? true : false;
        }
    }

    /**
     * 浮動小数が等しいか判定
     * @param f1
     * @param f2
     * @return
     */
    public static boolean isEquals(float f1, float f2){
        // The tolerance is 0.01 and inclusive: 1.0 and 1.005 count as equal, while 1.0 and 1.02 do
        // not.
        return isEquals(f1, f2, 0.01f);
    }

    /**
     * 浮動小数点がafter以下のとき等しいとして判定
     * @param f1
     * @param f2
     * @param after
     * @return
     */
    public static boolean isEquals(float f1, float f2, float after){
        return Math.abs(f1 - f2) <= after;
    }

    /**
     * 指定した桁の数字を取得する
     *
     * @param num
     * @param digit
     * @return
     */
    public static int getDigit(int num, int digit){
        String str = String.format("%d", num);
        // digit counts places from the right, starting at 0, while index counts characters from
        // the left. For 1234, digit 1 gives index 4 - 1 - 1 = 2.
        int index = str.length() - digit - 1;
        str = StringUtil.stringAt(num, index);
        // An empty result from StringUtil.stringAt is read as 0.
        return StringUtil.empty(str)? 0 : Integer.valueOf(str);
    }

    public static int getDigit(float num, int digit){
        // A negative digit reaches past the decimal point by scaling first: getDigit(2.5f, -1)
        // multiplies to 25 and reads its ones digit, 5. The cast to int then truncates whatever
        // fraction is left.
        if( digit < 0 ){
            num *= (float)Math.pow(10, -digit);
            digit = 0;
        }
        return getDigit((int)num, digit);
    }

    public static int pow10(int factor){
        // The double result is cast to int. It is exact for factors 0 to 9, negative factors give
        // 0, and larger factors clamp to Integer.MAX_VALUE under Java's narrowing rules.
        int pd = (int) Math.pow(10,(double)factor);
        return pd;
    }

    public static int pow2(int factor){
        // Exact for factors 0 to 30. A factor of 31 or more clamps to Integer.MAX_VALUE, and
        // negative factors give 0.
        int pd = (int) Math.pow(2,(double)factor);
        return pd;
    }

    public static int abs(final int a) {
        // Integer.MIN_VALUE is returned unchanged because its negation overflows back to itself.
        return a < 0 ? -a : a;
    }

    public static float abs(final float a) {
        return a < 0 ? -a : a;
    }

    /**
     * Both bounds are inclusive: inRange(5, 0, 5) is true and inRange(6, 0, 5) is false.
     */
    public static boolean inRange(int index, int nmin, int nmax) {
        if (index<nmin) {
            return false;
        }
        if (index>nmax) {
            return false;
        }

        //	True
        return true;
    }

    public static class Length{

        public static float get(PointF xy1, PointF xy2){
            return get(xy1.x, xy1.y, xy2.x, xy2.y);
        }

        public static float get(Point xy1, Point xy2){
            // The int coordinates are subtracted as ints, then the differences are stored as float
            // before squaring.
            float dx = xy1.x - xy2.x;
            float dy = xy1.y - xy2.y;
            return (float) Math.sqrt( dx*dx + dy*dy );
        }

        public static float get(PointF xy1, Point xy2){
            return get(xy1.x, xy1.y, (float)xy2.x, (float)xy2.y);
        }

        public static float get(Point xy1, PointF xy2){
            // The int coordinates widen to float, which selects the four-float overload.
            return get(xy1.x, xy1.y, xy2.x, xy2.y);
        }

        public static float get(Point xy1, int x, int y){
            int dx = xy1.x - x;
            int dy = xy1.y - y;
            return (float) Math.sqrt( dx*dx + dy*dy );
        }

        /**
         * ２点間の距離（小数）を返します。
         * @param x1 点1のx座標
         * @param y1 点1のy座標
         * @param x2 点2のx座標
         * @param y2 点2のy座標
         * @return 距離
         */
        public static float get( int x1 , int y1 , int x2 , int y2 ){
            int dx = x1 - x2;
            int dy = y1 - y2;
            return (float) Math.sqrt( dx*dx + dy*dy );
        }

        /**
         * ２点間の距離
         * @param x1 点1のx座標
         * @param y1 点1のy座標
         * @param x2 点2のx座標
         * @param y2 点2のy座標
         * @return 距離
         */
        public static float get( float x1 , float y1 , float x2 , float y2 ){
            // Euclidean distance: (0,0) to (3,4) gives 5.
            float dx = x1 - x2;
            float dy = y1 - y2;
            return (float) Math.sqrt( dx*dx + dy*dy );
        }

        /**
         * ２点間の距離
         * @param x1 点1のx座標
         * @param y1 点1のy座標
         * @return 距離
         */
        public static double get( double x1 , double y1){
            // Distance of (x1, y1) from the origin, kept in double throughout.
            return get(x1, y1, 0.0, 0.0);
        }

        public static double get(double x1, double y1, double x2, double y2){
            double dx = x1 - x2;
            double dy = y1 - y2;
            return Math.sqrt( dx*dx + dy*dy );
        }
        /**
         * 二項間の距離
         * @param xy1
         * @param x
         * @param y
         * @return
         */
        public static float get( PointF xy1, float x, float y){
            return get(xy1.x, xy1.y, x, y);
        }

        public static float get(Point xy1, float x, float y){
            return get( (float)xy1.x, (float)xy1.y, x, y);
        }




        /**
         * ２点間の距離
         * @param x 点のx座標
         * @param y　点のy座標
         * @return距離
         */
        public static float get( float x , float y){
            // The int literals widen to float, so this resolves to the four-float overload.
            return get( 0, 0, x, y);
        }

        /**
         * ２点間の距離
         * @param x 点のx座標
         * @param y 点のy座標
         * @return　距離
         */
        public static float get( int x, int y ){
            // All four arguments are ints, so this resolves to the four-int overload.
            return get( 0, 0, x, y );
        }

        /**
         * ２点間の距離
         * @param xy1 点１
         * @param xy2 点２
         * @return 距離
         */
        public static float get(PointF xy1,  MotionEvent xy2){
            // MotionEvent.getX() and getY() give the position of the event's first pointer.
            return get(xy1, xy2.getX(), xy2.getY());
        }

        /**
         * ２点間の距離
         * @param xy1 点１
         * @param xy2 点２
         * @return 距離
         */
        public static float get(MotionEvent xy1, MotionEvent xy2){
            return get(xy1.getX(), xy1.getY(), xy2.getX(), xy2.getY());
        }

        /**
         * ２点間の距離
         * @param xy1 点１
         * @return 距離
         */
        public static float get(Point xy1, MotionEvent xy2){
            return get( xy1, xy2.getX(), xy2.getY());
        }
        /**
         * ２点間の距離
         * @param xy1 点１
         * @return 距離
         */
        public static float get( Point xy1 ){
            // Distance of the point from the origin through the two-int overload.
            return get( xy1.x, xy1. y );
        }
    }

    public static class Distance {

        /**
         * Perpendicular distance from (x, y) to the line ax + by + c = 0, which is |ax + by + c| /
         * √(a² + b²). Example: the line x - y = 0 (a = 1, b = -1, c = 0) and the point (2, 0) give
         * 2 / √2 ≈ 1.414.
         */
        public static float get(float a,float b,float c,float x,float y){
            // ax + by + c = 0
            double root = Math.sqrt(a * a + b * b);
            // When a and b are both 0 there is no line, so the result is 0 instead of a division
            // by zero.
            if (root == 0.0) {
                return 0.0f;
            }

            return (float)(Math.abs(a * x + b * y + c) / root);
        }

        public static float get(float a, float b, float c, Point xy1){
            return get(a, b, c, xy1.x, xy1.y);
        }

        public static float get(float a, float b, float c, PointF xy1){
            return get(a, b, c, xy1.x, xy1.y);
        }

        public static float get(float a,float b,float c,MotionEvent xy){
            // The first pointer's position is wrapped in a PointF and passed on.
            return get(a, b, c, new PointF(xy.getX(),xy.getY()));
        }

        /**
         * 2点を通る直線と第3点との距離を求める
         *
         * @param xy1
         * @param xy2
         * @param xy3
         * @return
         */
        public static float get(PointF xy1,PointF xy2,PointF xy3){
            // 垂直・水平の場合は座標差がそのまま距離
            if( xy1.x == xy2.x ){
                return Math.abs(xy3.x - xy1.x);
            }
            if( xy1.y == xy2.y ){
                return Math.abs(xy3.y - xy1.y);
            }

            // 傾きの大きさによって処理分岐
            float slope = MathUtil.getSlope(xy1,xy2);
            // A shallow line y = m(x - x1) + y1 is rewritten as m·x - y + (y1 - m·x1) = 0 to fit
            // the coefficient form.
            if( Math.abs(slope) < 1.0f ){ // 傾きが小さい
                return get( slope , -1.0f , -slope*xy1.x + xy1.y , xy3 );
            }
            slope = MathUtil.getSlopeInvert(xy1,xy2);
            // A steep line x = s(y - y1) + x1, with inverse slope s, is rewritten as -x + s·y +
            // (x1 - s·y1) = 0.
            return get( -1.0f , slope , xy1.x - xy1.y*slope , xy3 );
        }

        public static float get(PointF xy1,PointF xy2,MotionEvent xy3){
            return get(xy1, xy2, new PointF(xy3.getX(),xy3.getY()));
        }
    }

}
