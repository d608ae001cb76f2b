package com.ss.union.game.sdk.core.privacy;

import android.os.Bundle;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.base.standard.params.DialogParams;

/**
 * Shows the SDK's agreements as a page of the dialog they are asked for from; its button goes
 * back to that page.
 */
public class PrivacyPolicyHelper {

    /** The real-name service agreement (认证服务协议). */
    public static void showAgreement(BaseFragment from) {
        DialogParams params = new DialogParams();
        params.setTitle("认证服务协议");
        params.setContent(ResourceUtils.getString("lg_real_name_agreement"));
        params.setPositiveText("我知道了");
        Bundle bundle = new Bundle();
        // The page reads its title, text and button label from these params. putSerializable
        // requires DialogParams to be Serializable.
        bundle.putSerializable(StandardFragmentDialog.PARAMS_KEY, params);
        StandardFragmentDialog page = new StandardFragmentDialog();
        page.setArguments(bundle);
        // Pushed onto the calling dialog as one of its pages, not shown as a new dialog.
        from.navigation(page);
    }
}
