/*
 * Tracks whether the user has accepted the user agreement and privacy policy, persisting the flag
 * through SPUtils and exposing it via isAgreed and a LiveData. showIfNeeded shows a consent dialog
 * whose text has two clickable keys, each opening AgreementActivity on the matching page. Agreeing
 * initializes the application libraries and stores the flag; disagreeing logs out, finishes all
 * activities and exits the process. The single instance is created on the first getInstance call
 * through the holder class, and its constructor reads the stored flag and builds both agreement
 * items.
 */
package com.melritec.nwdn.pages.privacy;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.mvp.CDataBean;

public class AgreementManager {
    public static final int POSITION_USER = 0;
    public static final int POSITION_PRIVACY = 1;
    public static final String INDEX_PAGE_KEY = "index_page";
    public static final String SHOW_STATUS_KEY = "key_show_status";

    /**
     * Describes one agreement page: mPosition is its pager index in AgreementActivity, mKey the
     * text made clickable in the dialog, mUrl the page address and mTitle the tab title.
     */
    public static class AgreementItem extends CDataBean {
        public int mPosition;
        public String mKey;
        public String mUrl;
        public String mTitle;
    }

    private boolean agreed;
    private CommonDialog2 agreementDialog;
    private AgreementItem userItem;
    private AgreementItem privacyItem;
    /**
     * Receives TRUE on agree and FALSE on disagree. postValue hands the value to the main thread,
     * so observers get it later rather than during the call.
     */
    private MutableLiveData<Boolean> agreedLiveData;

    /**
     * The nested class is initialized only when getInstance first reads it, so creation is lazy
     * and guarded by the JVM's class initialization.
     */
    private static final class InstanceHolder {
        private static final AgreementManager instance
                = new AgreementManager();
    }

    private void initItems() {
        userItem = new AgreementItem();
        userItem.mPosition = POSITION_USER;
        userItem.mTitle = AppContext.getString(R.string.agreement_sub_title_1);
        userItem.mKey = AppContext.getString(R.string.agreement_user);
        // Both URLs are the network base URL with a fixed path appended, read once when the
        // instance is built.
        userItem.mUrl = AppNetworkManager.getBaseUrl() + "useragreement_ch";

        privacyItem = new AgreementItem();
        privacyItem.mPosition = POSITION_PRIVACY;
        privacyItem.mTitle = AppContext.getString(R.string.agreement_sub_title_2);
        privacyItem.mKey = AppContext.getString(R.string.agreement_privacy);
        privacyItem.mUrl = AppNetworkManager.getBaseUrl() + "policy";
    }

    private AgreementManager() {
        agreedLiveData = new MutableLiveData<>();
        // The in-memory flag is read only here; later storage writes by clearAgreedStatus do not
        // change it.
        agreed = SPUtils.getInstance().decodeBoolean(getStatusKey(), false);
        initItems();
    }

    private String getStatusKey() {
        return "key_show_status202403040";
    }

    /**
     * The reference is cleared only when the dialog was showing and got dismissed.
     */
    private void dismissDialog() {
        if (agreementDialog == null) {
            return;
        }
        if (agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
    }

    /**
     * The second decorator wraps the first, and the outer one's addContentDecorator builds the
     * returned text. Both keys get the highlight colour and their own click listener, each opening
     * its page of AgreementActivity.
     */
    private SpannableStringBuilder buildAgreementText(Activity activity) {
        String fullString = AppContext.getString(R.string.agreement_dialog_content);
        SpannableStringBuilder sb = new SpannableStringBuilder(fullString);
        AbstractContentDecorator d = new TextContentDecorator(sb, userItem.mKey);
        d.setTextColor(ColorValue.HIGHLIGHT);
        d.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String key) {
                openAgreementPage(activity, userItem.mPosition);
            }
        });
        d = new TextContentDecorator(d, privacyItem.mKey);
        d.setTextColor(ColorValue.HIGHLIGHT);
        d.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String key) {
                openAgreementPage(activity, privacyItem.mPosition);
            }
        });

        return d.addContentDecorator();
    }

    public static AgreementManager getInstance() {
        return InstanceHolder.instance;
    }

    private void onAgreeClicked(View v) {
        onAgreed();
    }

    private void onDisagreeClicked(View v) {
        onDisagreed();
    }

    private void onAgreed() {
        dismissDialog();

        agreedLiveData.postValue(Boolean.TRUE);

        ((AppApplication) AppContext.getInstance()).initLibraries();
        agreed = true;

        agreed = SPUtils.getInstance().encode(getStatusKey(), Boolean.TRUE, false);
    }

    private void onDisagreed() {
        dismissDialog();

        agreedLiveData.postValue(Boolean.FALSE);

        AccountManager.getInstance().loginOut();

        AppManager.getInstance().finishAllActivity();

        // The process ends right after the activities are finished, so nothing after this call
        // runs.
        System.exit(0);
    }

    private void openAgreementPage(Activity activity, int position) {
        // Routes to AgreementActivity, which reads INDEX_PAGE_KEY as its start page: 0 for the
        // user agreement, 1 for privacy.
        new DefaultUriRequest(activity, "/agreement").putExtra(INDEX_PAGE_KEY, position).start();
    }

    /**
     * Only the stored value is reset. isAgreed keeps returning the current in-memory value until a
     * new instance reads storage in a later process.
     */
    public void clearAgreedStatus() {
        SPUtils.getInstance().encode(getStatusKey(), false);
    }

    /**
     * Any position other than POSITION_USER yields the privacy item; for example, 5 returns it.
     */
    public AgreementItem getItem(int position) {
        if (position == POSITION_USER) {
            return userItem;
        }
        return privacyItem;
    }

    public MutableLiveData<Boolean> getAgreedLiveData() {
        return agreedLiveData;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Does nothing once agreed. Otherwise each call builds and shows a new dialog and keeps it in
     * agreementDialog for dismissDialog.
     */
    public void showIfNeeded(final FragmentActivity activity) {
        if (agreed) {
            return;
        }

        agreementDialog = new DialogBuilder().setTitleRes(R.string.agreement_dialog_title)
                .setContent(buildAgreementText(activity))
                .setContentGravity(3)
                .setButton1(AppContext.getString(R.string.agreement_dialog_agree), this::onAgreeClicked)
                .setButton2(AppContext.getString(R.string.agreement_dialog_disagree), this::onDisagreeClicked)
                .createConfirmDialog(activity);
        agreementDialog.show();
    }
}
