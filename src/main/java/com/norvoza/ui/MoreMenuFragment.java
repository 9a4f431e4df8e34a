/*
 * Shows the more menu buttons, each asking the parent fragment to show one page, plus a badge with
 * the unread message count. The parent must implement IFragmentChooser; it is cast in
 * onActivityCreated, after onCreateView has found the buttons, and only then are the listeners
 * attached. The badge starts from the count stored in preferences and is kept current by a
 * broadcast receiver that is registered in onResume and unregistered in onPause.
 */
package com.norvoza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvoza.AppContext;
import com.norvoza.R;

public class MoreMenuFragment extends Fragment {

    private ImageButton checkRates;
    private ImageButton buyCredits;
    private ImageButton support;
    private ImageButton redeemVoucher;
    private ImageButton yourAccount;
    private ImageButton dealsBonuses;
    private ImageButton bringAFriend;
    private ImageButton messages;
    private TextView unreadMessageCount;

    /**
     * Set by a cast in onActivityCreated; if the parent is not an IFragmentChooser the cast
     * throws, and every click handler uses this field.
     */
    private IFragmentChooser parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_fragment, container, false);

        checkRates = (ImageButton) view.findViewById(R.id.more_check_rates);
        buyCredits = (ImageButton) view.findViewById(R.id.more_buy_credits);
        support = (ImageButton) view.findViewById(R.id.more_support);
        redeemVoucher = (ImageButton) view.findViewById(R.id.redeem_voucher);
        yourAccount = (ImageButton) view.findViewById(R.id.more_your_account);
        dealsBonuses = (ImageButton) view.findViewById(R.id.more_deals_bonuses);
        bringAFriend = (ImageButton) view.findViewById(R.id.more_bring_a_friend);
        messages = (ImageButton) view.findViewById(R.id.more_message_center);
        unreadMessageCount = (TextView) view.findViewById(R.id.unread_message_count);

        // The badge shows the stored count before any broadcast arrives.
        updateMessageCountBadge();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentFragment = (IFragmentChooser) getParentFragment();

        checkRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(RatesFragment.class);
            }
        });

        buyCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(WebshopFragment.class);
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // SupportFragment reads only the keys "rating" and "subject", so with just
                // call_quality_rating set it takes neither branch and loads the plain support
                // page.
                bundle.putInt("call_quality_rating", 5);

                parentFragment.showFragment(SupportFragment.class, bundle);
            }
        });
        redeemVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(RedeemVoucherFragment.class);
            }
        });
        yourAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(AccountFragment.class);
            }
        });
        dealsBonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(DealsFragment.class);
            }
        });
        bringAFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(BringAFriendFragment.class);
            }
        });

        messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentFragment.showFragment(MessagesFragment.class);
            }
        });
    }

    private BroadcastReceiver onMessageCountUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as 0, which hides the badge.
        int unreadMessageCount = intent.getIntExtra("key_message_count", 0);
        updateMessageCountBadge(unreadMessageCount);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // This is the same action MessagesFragment listens for, so one broadcast updates this
        // badge and, when asked, reloads the inbox.
        getActivity().registerReceiver(onMessageCountUpdate, new IntentFilter("ringcredible.MessageReceiver"));
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(onMessageCountUpdate);
    }

    private void updateMessageCountBadge() {
        updateMessageCountBadge(AppContext.instance().getPreferences().getUnreadMessageCount());
    }

    private void updateMessageCountBadge(int unreadMessageCount) {
        // Only exactly 0 hides the badge; any other value, negatives included, is shown as text,
        // so 3 shows "3".
        if (unreadMessageCount == 0) {
            this.unreadMessageCount.setVisibility(View.GONE);
        } else {
            this.unreadMessageCount.setVisibility(View.VISIBLE);
            this.unreadMessageCount.setText(unreadMessageCount + "");
        }
    }
}
