/*
 * Routed entry activity that takes external intents and always closes itself. onCreate sends
 * logged-out users to the guide page and finishes. For logged-in users, handleIntent passes the
 * first uri of an ACTION_SEND share to QuickTaskManager's share page. Any other intent, with or
 * without data, just finishes. Every path ends in finish, so the activity never stays on screen.
 */
package com.melritec.nwdn.middle;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melritec.nwdn.AccountManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/middle")
public class MiddleActivity extends AppCompatActivity {

    private void handleData(Uri data) {
        finish();
    }

    /**
     * The share page is opened before finish, so the user lands there rather than on this empty
     * activity.
     */
    private void handleSharedUri(AppCompatActivity activity, Uri newdata) {
        QuickTaskManager.getInstance().gotoSharePage(activity, newdata);
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        final String action = intent.getAction();
        final ClipData clipData = intent.getClipData();
        Uri uri = null;

        // Content shared via ACTION_SEND: hand over the first item's uri
        if (Intent.ACTION_SEND.equals(action) && clipData != null && clipData.getItemCount() > 0) {
            // Only the first clip item is used. An item without a uri, such as plain text, falls
            // through to the data check below.
            uri = clipData.getItemAt(0).getUri();
            if (uri != null) {

                handleSharedUri(this, uri);
                return;
            }
        }

        if (uri == null) {
            // With neither a shared uri nor data, the activity just closes.
            if (getIntent().getData() != null) {

                Uri data = getIntent().getData();
                handleData(data);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login is checked first, so logged-out users never reach share handling.
        if (AccountManager.getInstance().isLogin()) {
            handleIntent();
        } else {
            Router.startUri(this, "/guide/page");
            finish();
        }
    }
}
