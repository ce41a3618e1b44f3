/*
 * Builds a help screen that shows five fixed question-and-answer pairs in a collapsible list, and
 * closes it from either the toolbar's back icon or the system back action. The questions are keys
 * of an insertion-ordered map, and each maps to a one-element answer list. The map's key set,
 * copied into a list, gives the group order, and the adapter receives both that list and the map.
 * All of the setup runs once in onCreate.
 */
package com.obvalix.vidmagic;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import app.ui.GroupedListAdapter;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Faq extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would find no
        // views and return null.
        setContentView(R.layout.faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The back icon is looked up inside the toolbar, not across the whole window, so it must
        // be a descendant of that toolbar view.
        ImageView backButton = toolbar.findViewById(R.id.back_button);
        ExpandableListView expandableListView = findViewById(R.id.faq_list);

        // A LinkedHashMap keeps put order, so the groups show in the order they are added below.
        // Putting a duplicate question would replace its answer but keep its first position.
        LinkedHashMap<String, List<String>> faqList = new LinkedHashMap<>();

        // Each answer is a list with one string, so each question expands to exactly one child
        // row.
        List<String> answer1 = new ArrayList<>();
        answer1.add("Subscribing to VidMagic Pro removes all the ads and the VidMagic watermark and give you access to all the Pro features.\n\nThere are three subscription plans:\n*1 Month subscription\n*6 Month subscription\n*1 Year subscription\n\n1 Month subscription and 6 Month subscription is billed every month and 6 Month unless you actively cancel it. 1 Year subscription is renewed every year unless you actively cancel it as well.\n\nAll prices are shown in your local currency on the purchase screen (VidMagic >> tap on the Crown icon on the upper right of the screen).\n\nSubscriptions can be purchased by tapping VidMagic >> tap on the Crown icon on the upper right of the screen and select your desired subscription plan.\n\nPlease note: If you purchased a subscription and you cancel it, you can still use it for the time you paid for.");

        List<String> answer2 = new ArrayList<>();
        answer2.add("You can request a refund within 48 hours after a new purchase or after a payment for renewal, by visiting the Google Play site below: https://support.google.com/googleplay/workflow/9813244?hl=en");

        List<String> answer3 = new ArrayList<>();
        answer3.add("You can cancel your VidMagic Premium subscription by following the steps below:\n\n1. On your Android phone or tablet, open the Play Store app.\n\n2. At the top right, tap the profile icon, and check if you're signed in to the correct Google Account.\n\n3. Tap Payments & subscriptions >> Subscriptions >> VidMagic >> Cancel Subscription.");

        List<String> answer4 = new ArrayList<>();
        answer4.add("To restore your subscription on your Android device, please follow the steps below:\n\n1. Open VidMagic >> tap the Crown icon on the upper right of the screen and check if you can see your active subscription details, if not, please go to step 2.\n2. Make sure that only the Google account with your subscription is signed in to Google Play Store and remove all other Google accounts from your accounts' list (if any). You can remove Google accounts using either of the two apps below:\n * the Settings app >> Accounts\n * the Play Store app >> your profile picture or initial at the top right >> the Down arrow >> Manage accounts on this device\n Note: Once your VidMagic subscription is recognized, you can add additional Google accounts back onto your device.\n\n3. Quit VidMagic. (You can also reboot your device.)\n\n4. Start VidMagic >> tap the Crown icon on the upper right of the screen, and check to see if your active subscription is shown correctly.");

        List<String> answer5 = new ArrayList<>();
        answer5.add("VidMagic Pro subscriptions on Android are purchased through Google Play. If you encounter any problems with your payment, you will need to check your payment method and balance connected to your Google account.");

        // The put order sets the display order, so the watermark question comes first and the
        // payment question comes fifth.
        faqList.put("How do I use VidMagic without the watermark or ads?", answer1);
        faqList.put("Can I have a refund?", answer2);
        faqList.put("How can I cancel my subscription?", answer3);
        faqList.put("I'm a subscriber, but I see the VidMagic watermark. How can I fix this?", answer4);
        faqList.put("When I try to purchase a VidMagic Pro subscription, the payment fails. What should I do?", answer5);

        // The key set is copied in insertion order, so index 0 holds the watermark question and
        // index 4 holds the payment question, matching the map's entries.
        ArrayList<String> questions = new ArrayList<>(faqList.keySet());
        GroupedListAdapter groupedListAdapter = new GroupedListAdapter(this, questions, faqList);
        expandableListView.setAdapter(groupedListAdapter);

        // Tapping the toolbar icon ends the activity directly instead of going through the back
        // dispatcher.
        backButton.setOnClickListener(v -> finish());

        // Passing true enables the callback from the start, so it takes the system back action as
        // soon as it is registered.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        // Registering with this activity as lifecycle owner means the callback only runs while the
        // activity is at least started, and it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}
