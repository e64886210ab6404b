/*
 * Lists the bundled open-source licenses and opens a detail screen for the tapped entry.
 * onCreateCalled fills two parallel lists through loadLicenses before it binds the list view. A
 * tap passes the name and the text at the tapped position to LicensesDetailActivity as extras.
 */
package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * オープンソースライセンス一覧。
 * アプリに同梱したライセンス一覧（res/raw/third_party_license_metadata の「開始位置:長さ ライブラリ名」と
 * res/raw/third_party_licenses のライセンス本文）を表示し、タップしたライブラリのライセンス本文を LicensesDetailActivity で表示する。
 */
public class LicensesActivity extends MAActivity {

    private static final String SCREEN_NAME = "OSSライセンス一覧";

    /**
     * Library names in metadata order. The list view shows this list, and a row position indexes
     * both this list and mLicenseTexts.
     */
    private final List<String> mLibraryNames = new ArrayList<>();
    private final List<String> mLicenseTexts = new ArrayList<>();

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licenses);
        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Open Source Licenses");
        setSupportActionBar(toolbar);

        // Runs before the adapter below is built, so the list view starts with the parsed entries.
        loadLicenses();

        ListView listView = findViewById(R.id.license_list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLibraryNames));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LicensesDetailActivity.class);
            intent.putExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME, mLibraryNames.get(position));
            intent.putExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT, mLicenseTexts.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Each metadata line gives a byte offset and length into the license blob, then a space and
     * the library name. Example: the line "0:1200 libfoo" yields the name "libfoo" and the text
     * decoded from bytes 0 to 1199. Offsets count bytes, not characters, so the blob stays raw and
     * only each slice is decoded.
     */
    private void loadLicenses() {
        try {
            byte[] licenses = readRaw(R.raw.third_party_licenses);
            String metadata = new String(readRaw(R.raw.third_party_license_metadata), StandardCharsets.UTF_8);
            for (String line : metadata.split("\n")) {
                int space = line.indexOf(' ');
                // Lines with no space, such as a blank line, are skipped.
                if (space < 0) {
                    continue;
                }
                // A range with no colon, a non-numeric value, or a slice past the end of the blob
                // throws. The catch below then ends loading, and the entries added so far stay on
                // screen.
                String[] range = line.substring(0, space).split(":");
                int offset = Integer.parseInt(range[0]);
                int length = Integer.parseInt(range[1]);
                mLibraryNames.add(line.substring(space + 1));
                mLicenseTexts.add(new String(licenses, offset, length, StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("LicensesActivity loadLicenses: " + e);
        }
    }

    /**
     * Reads the whole raw resource into memory in 8 KB chunks. try-with-resources closes the
     * stream on success and on failure.
     */
    private byte[] readRaw(int id) throws IOException {
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are copied.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
