/*
 * Fills the share texts of a ChooseApplication from a CallSummary parcelable read from the
 * arguments: a title, a subject and four message bodies for mail, Twitter, personal and business
 * sharing. Each body is a string resource whose bracketed placeholders are swapped for the call's
 * minutes, phone type, country and price and for the website string. The arguments must hold
 * CALL_SUMMARY.
 */
package com.norvoza.ui;

import com.norvoza.R;
import com.norvoza.models.CallSummary;

public class ChooseShareCallSummary extends ChooseApplication {
	
	public static final String CALL_SUMMARY = "callSummary";

	protected void initText() {
		CallSummary callSummary = (CallSummary) getArguments().getParcelable(CALL_SUMMARY);
		
		String website = getString(R.string.call_summary_website);

		getString(R.string.webshop_website);
		// isMobile alone decides between the mobile and landline wording used for every
		// [phone_type].
		String mPhoneType = getString(callSummary.isMobile() ? R.string.call_summary_mobile : R.string.call_summary_landline);
		
		
		shareTitle = getString(R.string.call_summary_share_via);
		this.website = getString(R.string.call_summary_website);
		subject = getString(R.string.social_talk360_call_summary_subject);
		
		// String.replace swaps every occurrence of a placeholder and leaves a template unchanged
		// when it lacks one; mail and business use the full country name.
		shareBodyMail = getString(R.string.social_talk360_call_summary_body)
				.replace("[minutes]", callSummary.getMinutes())
				.replace("[phone_type]", mPhoneType)
				.replace("[country]", callSummary.getCountryName())
				.replace("[price]", callSummary.getCosts())
				.replace("[website]",website);
		
		// The Twitter body fills [country_abbr] from getCountry instead of the full name.
		shareBodyTwitter = getString(R.string.social_talk360_call_summary_twitter)
				.replace("[minutes]", callSummary.getMinutes())
				.replace("[phone_type]", mPhoneType)
				.replace("[country_abbr]", callSummary.getCountry())
				.replace("[price]", callSummary.getCosts())
				.replace("[website]",website);

		// The personal body fills both [country_abbr] and [country] from getCountry, so both
		// placeholders receive the same value.
		shareBodyPersonal = getString(R.string.social_talk360_call_summary_personal)
				.replace("[minutes]", callSummary.getMinutes())
				.replace("[phone_type]", mPhoneType)
				.replace("[country_abbr]", callSummary.getCountry())
				.replace("[country]", callSummary.getCountry())
				.replace("[price]", callSummary.getCosts())
				.replace("[website]",website);

		shareBodyBusiness = getString(R.string.social_talk360_call_summary_business)
				.replace("[minutes]", callSummary.getMinutes())
				.replace("[phone_type]", mPhoneType)
				.replace("[country]", callSummary.getCountryName())
				.replace("[price]", callSummary.getCosts())
				.replace("[website]",website);

	}
}
