/*
 * Shows a custom toast near the top of the screen, built from an inflated layout with an optional
 * status icon and the message text. The public show helpers all lead into show(text, type), which
 * works out a display time from the text length, catches and logs any exception, and passes on to
 * the private builder. showOnTitle builds the same view directly, placed lower, without the
 * empty-text check or the corner rounding. The type picks an icon from the icon table, and the
 * text-based time only chooses between the short and long toast durations.
 */
package com.jalritra.library.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.melritec.nwdn.R;
import com.jalritra.library.safe.InflaterService;
import com.vellalio.base.utils.DensityUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * @Description:自定义gravity
 */
public abstract class AppToast {

    /**
     * The type is used as an index into the icon table; NO_ICON, or any value outside the table,
     * hides the image.
     */
    public interface ToastType {
        int SUCCESS = 0;
        int WARNING = 1;

        int NO_ICON = -1;
    }

    private static int[] icon = new int[]{
            R.drawable.icon_success_toast,
            R.drawable.icon_wrong_toast
    };

    /**
     * About 0.099 s per character on top of 0.5 s, capped at 5 s: 10 characters give about 1.49 s
     * and 20 about 2.48 s, and from 46 characters on it stays at 5000 ms.
     */
    private static int getDurationTimeInMills(String text) {
        if (text == null) return 0;//没有消息时，耗时也是0
        return (int) (1000 * Math.min(0.5d + 0.09d * text.length() * 1.1d, 5.0d));
    }

    /**
     * 显示警告Toast，使用 {@link #show(String, int)}
     */
    public static void showWarning(String text) {
        show(text, ToastType.WARNING);
    }

    /**
     * 显示成功Toast，使用 {@link #show(String, int)}
     */
    public static void showSuccess(String text) {
        show(text, ToastType.SUCCESS);
    }

    /**
     * Shows text with the warning icon, the default type of the pages' showToast(msg).
     */
    public static void show(String text) {
        show(text, ToastType.WARNING);
    }

    public static void show(String text, int type) {
        try {
            show(text, type, getDurationTimeInMills(text));
        } catch (Exception e) {
            LogUtils.e("Toast show", e.getMessage());
        }
    }

    private static void show(String text, int type, int duration) {

        if (StringUtils.isEmpty(text)) {
            return;
        }

        Toast toast = new Toast(AppContext.getInstance());
        View rootView = InflaterService.getInstance().inflate(AppContext.getInstance(), R.layout.toast_layout, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_toast);

        final CardView cvParent = rootView.findViewById(R.id.cv_parent);

        // Type 0 shows the success drawable and 1 the wrong one; any other value removes the image
        // from the layout.
        if (type >= 0 && type < icon.length) {//有图标
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(icon[type]);
        } else {
            imageView.setVisibility(View.GONE);
        }

        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DensityUtils.dp2px(30));
        toast.setView(rootView);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        TextView textView = (TextView) toast.getView().findViewById(R.id.text_toast);
        textView.setText(text);

        // The card's height is only known after layout, so the radius is set a moment later; a
        // radius just over half the height rounds both ends fully.
        cvParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = cvParent.getHeight();
                cvParent.setRadius(height * 1.02f / 2);
            }
        }, 10);


        toast.show();
    }

    /**
     * 显示在页面抬头的
     */
    public static void showOnTitle(int type, String text) {
        Toast toast = new Toast(AppContext.getInstance());
        View rootView = InflaterService.getInstance().inflate(AppContext.getInstance(), R.layout.toast_layout, null);
        ImageView imageView = rootView.findViewById(R.id.img_toast);

        if (type >= 0 && type < icon.length) {//有图标
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(icon[type]);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = rootView.findViewById(R.id.text_toast);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DensityUtils.dp2px(56));
        textView.setText(text);
        toast.setView(rootView);
        toast.setDuration(getDurationTimeInMills(text) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 字符串参数
     */
    @Target(ElementType.PARAMETER)
    public @interface ToastValue {
    }
}
