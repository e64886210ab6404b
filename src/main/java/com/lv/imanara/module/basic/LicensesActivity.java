package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * オープンソースライセンス一覧。項目をタップすると LicensesDetailActivity でライセンス文を表示する。
 */
public class LicensesActivity extends com.lv.imanara.core.base.logic.MAActivity {

    private static final String APACHE_2 = "Licensed under the Apache License, Version 2.0 (the \"License\");\n"
            + "you may not use this file except in compliance with the License.\n"
            + "You may obtain a copy of the License at\n\n    http://www.apache.org/licenses/LICENSE-2.0\n\n"
            + "Unless required by applicable law or agreed to in writing, software distributed under the License is "
            + "distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.";

    /** ライブラリ名 */
    private static final String[] LIBRARIES = {
            "AndroidX", "Material Components", "Gson", "Moshi", "OkHttp", "Retrofit", "Picasso", "RxJava", "RxAndroid",
            "Joda-Time", "ThreeTenABP", "ZXing", "Timber", "Coil", "AHBottomNavigation", "PermissionsDispatcher"
    };

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LicensesDetailActivity.class);
            intent.putExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT, LIBRARIES[position] + "\n\n" + APACHE_2);
            startActivity(intent);
        });
        setContentView(listView);
    }
}
