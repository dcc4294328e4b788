package com.dranovo.englishvietnamesedictionary.inapp_purchase;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.english_hub.EnglishHubUtility;
import com.dranovo.englishvietnamesedictionary.utility.InAppPurchasePref;

/**
 * The PRO offer (the products EnglishHubUtility names) and the user's tier. The app has no billing
 * service, so a purchase always ends unpaid and the tier does not change.
 */
public class PROVersionActivity extends BaseActivity {
    TextView tv_version_type, tv_purchase_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));
        tv_version_type = findViewById(R.id.tv_version_type);
        tv_purchase_result = findViewById(R.id.tv_purchase_result);
        showTier();

        offer(R.id.btn_pro, EnglishHubUtility.get_SKU_PRO(this));
        offer(R.id.btn_pro_subs, EnglishHubUtility.get_SKU_PRO_SUBS(this));
        offer(R.id.btn_pro_subs_6_months, EnglishHubUtility.get_SKU_PRO_SUBS_6_MONTHS(this));
    }

    /**
     * The button offers the product whose id is sku.
     */
    private void offer(int buttonId, String sku) {
        Button button = findViewById(buttonId);
        button.setOnClickListener(v -> purchase(sku));
    }

    private void purchase(String sku) {
        // No billing service answers, so the purchase is unpaid and no flag is set.
        tv_purchase_result.setText("The purchase of " + sku + " was not paid. Nothing was charged.");
        // The tier is read again only after MyApplication.refreshProInfo().
        MyApplication.refreshProInfo();
        showTier();
    }

    private void showTier() {
        // The tier depends only on the stored PRO purchase flag.
        tv_version_type.setText(new InAppPurchasePref(this).getProPurchased() ? "PREMIUM user" : "FREE user");
    }
}
