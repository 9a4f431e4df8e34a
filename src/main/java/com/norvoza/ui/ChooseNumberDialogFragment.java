/*
 * Shows a dialog that lists phone numbers from its arguments, each row with an optional type label
 * above the number, and passes the tapped number back to a target fragment. onCreate reads the
 * numbers, and optionally the types and contact name, into fields that the adapter and click
 * listener of onCreateDialog then read. The caller must supply PARAM_NUMBERS and set a target
 * fragment before showing it, because the click handler calls onActivityResult on that fragment
 * with result code 200.
 */
package com.norvoza.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvoza.R;

import java.util.ArrayList;

public class ChooseNumberDialogFragment extends DialogFragment {
	
	public static final String PARAM_NUMBERS = "contactNumbers";
	public static final String PARAM_TYPES = "contactNumbersTypes";
	public static final String PARAM_NAME = "contactName";
	
	public static final String RESULT_NUMBER = "phoneNumber";
	public static final String RESULT_TYPE = "phoneNumberType";
	public static final String RESULT_NAME = "contactName";
	private ArrayList<String> items;
	private ArrayList<String> types;
	private String contactName;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = getArguments().getStringArrayList(PARAM_NUMBERS);
		// Types are optional; when present they are read by the same position as the numbers, so
		// the list must be at least as long as the numbers list.
		if (getArguments().containsKey(PARAM_TYPES)) {
			types = getArguments().getStringArrayList(PARAM_TYPES);
		}
		if (getArguments().containsKey(PARAM_NAME)) {
			contactName = getArguments().getString(PARAM_NAME);
		}
	}	
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.alert_dialog))
		.setTitle(R.string.pick_phone_number)
		.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView type = (TextView) view.findViewById(android.R.id.text1);
				TextView phoneNumber = (TextView) view.findViewById(android.R.id.text2);

				// Without types the top line is left blank and only text2 shows the number.
				type.setText(types != null ? types.get(position) : "");
				phoneNumber.setText(items.get(position));

				return view;
			}
		}, 
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				final Intent intent = new Intent();
				intent.putExtra(RESULT_NUMBER, items.get(which));
				if (types != null) intent.putExtra(RESULT_TYPE, types.get(which));
				if (contactName != null) intent.putExtra(RESULT_NAME, contactName);
				// which is the tapped row index, so tapping the second row sends items.get(1),
				// plus types.get(1) when types exist.
				getTargetFragment().onActivityResult(getTargetRequestCode(), 200, intent);
			}
		}
		);
		return builder.create();
	}
}
