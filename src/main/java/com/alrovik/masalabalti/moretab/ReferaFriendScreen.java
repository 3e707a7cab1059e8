/*
 * Fills the whole screen from one referHistory request: the banner, the code, the link, the text
 * every share option sends and the list of referred friends. Two radio buttons act as tabs,
 * showing either the sharing layout or the history layout. shareText is empty until that reply
 * arrives. The app share buttons aim a plain-text share at a given package and fall back to any
 * app that can take it. The visible share icon forwards its click to the SDK share button, whose
 * link is set from the same reply.
 */
package com.alrovik.masalabalti.moretab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.ReferHistory;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The customer's referral code and link, ways to share them, and the friends who joined with them.
 */
public class ReferaFriendScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.actionBarTitleTextView)
    TextView actionBarTitleTextView;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.referHistoryListView)
    ListView referHistoryListView;
    @BindView(R.id.bannerTextView)
    TextView bannerTextView;
    @BindView(R.id.referCodeTextView)
    TextView referCodeTextView;
    @BindView(R.id.copyButton)
    Button copyButton;
    @BindView(R.id.referCodeUrlEditText)
    EditText referCodeUrlEditText;
    @BindView(R.id.referLayout)
    LinearLayout referLayout;
    @BindView(R.id.referHistoryLayout)
    LinearLayout referHistoryLayout;
    @BindView(R.id.shareRadioButton)
    RadioButton shareRadioButton;
    @BindView(R.id.viewRadioButton)
    RadioButton viewRadioButton;
    @BindView(R.id.fb_ShareButton)
    ShareButton fb_ShareButton;
    @BindView(R.id.referButtonsLayout)
    LinearLayout referButtonsLayout;
    @BindView(R.id.whatsupShareButton)
    ImageView whatsupShareButton;
    @BindView(R.id.fbShareButton)
    ImageView fbShareButton;
    @BindView(R.id.twitterShareButton)
    ImageView twitterShareButton;
    @BindView(R.id.smsShareButton)
    ImageView smsShareButton;
    @BindView(R.id.mailShareButton)
    ImageView mailShareButton;

    /**
     * Set to the message and link joined by a space when the reply lands. The app, SMS and mail
     * shares read it at tap time, so they always send the latest value.
     */
    String shareText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refera_friend_screen);
        ButterKnife.bind(this);
        actionBarTitleTextView.setText("Refer a Friend");

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One listener serves both tabs. It reads both buttons' checked states rather than which
        // one was tapped, so each layout is visible exactly when its own button is checked.
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referLayout.setVisibility(shareRadioButton.isChecked() ? View.VISIBLE : View.GONE);
                referHistoryLayout.setVisibility(viewRadioButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        };
        shareRadioButton.setOnClickListener(tabs);
        viewRadioButton.setOnClickListener(tabs);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the link field holds at the moment of the tap, under the label
                // "referral".
                clipboard.setPrimaryClip(ClipData.newPlainText("referral", referCodeUrlEditText.getText().toString()));
                toast("Copied");
            }
        });

        whatsupShareButton.setOnClickListener(share("com.whatsapp"));
        // The visible icon forwards its click to the SDK share button, whose content onSuccess
        // sets.
        fbShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_ShareButton.performClick();
            }
        });
        twitterShareButton.setOnClickListener(share("com.twitter.android"));
        smsShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // smsto: with no number opens a messaging app with the recipient blank and the
                // text prefilled from sms_body.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shareText));
            }
        });
        mailShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mailto: limits the target to mail apps; the subject is the app name and the body
                // is shareText.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, shareText));
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "MyAccount");
        params.put("page", "referHistory");
        params.put("customer_id", LoginSession.getInstance(this).getUserId());
        showProgressDialog();
        ServerRequest.getInstance(this).createRequest(this, params, RequestID.REQ_REFER_HISTORY);
    }

    /**
     * Returns a listener that shares shareText with the app of the given package, checking for
     * that app at tap time rather than at setup.
     */
    private View.OnClickListener share(final String app) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
                // setPackage returns the same intent, so this asks whether that app can take it.
                // If no activity resolves, the package is cleared and any app handling plain text
                // may take the share.
                if (send.setPackage(app).resolveActivity(getPackageManager()) == null) {
                    send.setPackage(null);
                }
                // Wrapped in a chooser titled "Share" in both cases.
                startActivity(Intent.createChooser(send, "Share"));
            }
        };
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // This screen only ever sends REQ_REFER_HISTORY, so requestID is not checked.
        ReferHistory.Result refer = ((ReferHistory) result).result;
        bannerTextView.setText(refer.referral_message);
        referCodeTextView.setText(refer.referral_code);
        referCodeUrlEditText.setText(refer.referral_link);
        shareText = refer.referral_message + " " + refer.referral_link;
        // The SDK button shares the link alone, without the referral message.
        fb_ShareButton.setShareContent(new ShareLinkContent.Builder().setContentUrl(Uri.parse(refer.referral_link)).build());
        ArrayList<String> friends = new ArrayList<>();
        // Each friend becomes one row: name, two spaces, then the created value as sent.
        for (ReferHistory.Refer friend : refer.referHistory) {
            friends.add(friend.name + "  " + friend.created);
        }
        referHistoryListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, friends));
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // After a failure the fields keep their layout text and shareText stays empty.
        hideProgressDialog();
        toast(message);
    }
}
