/*
 * Stand-in for WMRouter's activity.AbsActivityHandler (library not served): a handler whose
 * subclass builds the Intent; this class adds the request's extras and flags and starts it.
 * startActivity is also used for routes whose target is an activity class.
 */
package com.sankuai.waimai.router.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public abstract class AbsActivityHandler extends UriHandler {

    protected abstract Intent createIntent(UriRequest request);

    @Override
    public int handle(UriRequest request) {
        Intent intent = createIntent(request);
        return intent == null ? UriResult.CODE_ERROR : startActivity(request, intent);
    }

    /**
     * Starts the intent with the request's extras and flags. From an Activity (also one wrapped,
     * e.g. a dialog's context) a set request code uses startActivityForResult; from any other
     * context FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static int startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        Activity activity = findActivity(context);
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getIntentFlags());
        try {
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (request.getRequestCode() != null) {
                activity.startActivityForResult(intent, request.getRequestCode());
            } else {
                activity.startActivity(intent);
            }
            return UriResult.CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            return UriResult.CODE_NOT_FOUND;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
