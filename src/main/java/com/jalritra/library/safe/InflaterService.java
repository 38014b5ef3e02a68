/*
 * Wraps LayoutInflater with retries: each inflate overload makes up to three attempts when
 * inflation throws a RuntimeException or OutOfMemoryError, and rethrows only the third failure.
 * One eagerly created instance is shared, and both overloads return null for a null context.
 */
package com.jalritra.library.safe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InflaterService {
    /**
     *  当因为资源不足异常时，最多重试三次读取资源
     */
    public static final int RESOURCE_LOAD_MAX_TRY_COUNT = 3;

    private InflaterService(){
    }

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static InflaterService instance = new InflaterService();

    public static InflaterService getInstance() {
        return instance;
    }


    private LayoutInflater getLayoutInflater(Context context){
        if (context == null) {
            return null;
        }
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View inflate(Context context,int resource,ViewGroup root) {
        if (context == null) {
            return null;
        }
        View rootView = null;
        // Failures at i == 0 and i == 1 are swallowed and retried, and a failure at i == 2 is
        // rethrown. A success breaks out at once.
        for (int i = 0; i < RESOURCE_LOAD_MAX_TRY_COUNT; i++) {
            try {
                // A null system inflater ends the loop, and the method returns null.
                if(getLayoutInflater(context)==null){
                    break;
                }
                // With a non-null root the view is attached and root itself is returned, as
                // LayoutInflater.inflate(int, ViewGroup) does.
                rootView = getLayoutInflater(context).inflate(resource,root);
                break;
            } catch (RuntimeException e) {
                if (i == RESOURCE_LOAD_MAX_TRY_COUNT - 1) {
                    throw e;
                }
            }catch (OutOfMemoryError e){
                if (i == RESOURCE_LOAD_MAX_TRY_COUNT - 1) {
                    throw e;
                }
            }
        }
        return rootView;
    }

    public View inflate(Context context,int resource,ViewGroup root,boolean attachToRoot) {
        if (context == null) {
            return null;
        }
        View rootView = null;
        for (int i = 0; i < RESOURCE_LOAD_MAX_TRY_COUNT; i++) {
            try {
                rootView = getLayoutInflater(context).inflate(resource,root,attachToRoot);
                break;
            } catch (RuntimeException e) {
                if (i == RESOURCE_LOAD_MAX_TRY_COUNT - 1) {
                    throw e;
                }
            }catch (OutOfMemoryError e){
                if (i == RESOURCE_LOAD_MAX_TRY_COUNT - 1) {
                    throw e;
                }
            }
        }
        return rootView;
    }
}
