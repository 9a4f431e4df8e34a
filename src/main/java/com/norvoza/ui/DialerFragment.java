/*
 * Runs a phone dialer screen in which keypad buttons append characters to a number display and
 * play a tone from a SoundPool. The delete button removes one character or, on a long press,
 * clears the number; the call button hands the number to InCallActivity; the recharge button and
 * the balance label open the buy-credits page. A background task fetches the balance on every
 * resume and on refreshBalance, then formats it from seconds and a preformatted string. The shown
 * balance text is saved into instance state and restored, and a context menu on the number copies
 * to or pastes from the clipboard.
 */
package com.norvoza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.api.Api;
import com.norvoza.api.ApiException;
import com.norvoza.ui.components.Typefaces;
import com.norvoza.util.Filter;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment implements a dialer screen.
 */
public class DialerFragment extends CustomFragment implements
		MainActivityTabFragment {

	private AutoResizeTextView textNumber;
	private TextView textBalance;

	private ImageButton btnDelete;
	private Button mRechargeButton;

	public static final String PHONE_NUMBER = "phone_number";

	/**
	 * Bundle key for the balance text, so the label shows the previous value until
	 * RedisplayBalanceTask finishes.
	 */
	private static final String DIALER_BALANCE = "dialer_balance";
	/**
	 * Menu item ids that onContextItemSelected switches on.
	 */
	private static final int MENU_COPY = 1;
	private static final int MENU_PASTE = 2;

	private TextView contactInformation;
	private View view;
	private ClipboardManager clipboard;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.dialer_fragment, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Typeface tfMedium = Typefaces.get(getActivity(),
				"AvenirLTStdMedium.otf");
		Typeface tfBlack = Typefaces.get(getActivity(), "AvenirLTStdBlack.otf");

		// getView() is non-null here because onCreateView returned the inflated layout.
		ImageButton callButton = (ImageButton) getView().findViewById(
				R.id.dialer_CallButton);
		callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCallButtonPressed();
			}
		});

		btnDelete = (ImageButton) getView().findViewById(
				R.id.dialer_ButtonDelete);
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onDeleteButtonPressed();
			}
		});

		btnDelete.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				onDeleteButtonLongPressed();
				return true;
			}
		});

		mRechargeButton = (Button) getView().findViewById(
				R.id.dialer_ButtonRecharge);
		mRechargeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRechargeButtonPressed();
			}
		});

		mRechargeButton.setTypeface(tfBlack);

		textBalance = (TextView) getView().findViewById(R.id.dialer_TextBalance);
		// Tapping the balance text does the same as the recharge button.
		textBalance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onRechargeButtonPressed();
			}
		});

		textBalance.setTypeface(tfBlack);
		textNumber = (AutoResizeTextView) getView().findViewById(
				R.id.dialer_EditNumber);

		textNumber.setTypeface(tfMedium);

		/*
		 * Create the soundpool and load all our tones
		 */
		if (soundPool != null) {
			// Releases any pool from an earlier call before a new one is created, so its loaded
			// sounds are not left allocated.
			soundPool.release();
		}
		// Allows up to 12 streams at once, one per keypad key, on the music stream that onResume
		// binds the volume keys to.
		soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
		addNumberListener(R.id.dialer_DialButton0, "0", R.raw.dtmf_0);
		addNumberListener(R.id.dialer_DialButton1, "1", R.raw.dtmf_1);
		addNumberListener(R.id.dialer_DialButton2, "2", R.raw.dtmf_2);
		addNumberListener(R.id.dialer_DialButton3, "3", R.raw.dtmf_3);
		addNumberListener(R.id.dialer_DialButton4, "4", R.raw.dtmf_4);
		addNumberListener(R.id.dialer_DialButton5, "5", R.raw.dtmf_5);
		addNumberListener(R.id.dialer_DialButton6, "6", R.raw.dtmf_6);
		addNumberListener(R.id.dialer_DialButton7, "7", R.raw.dtmf_7);
		addNumberListener(R.id.dialer_DialButton8, "8", R.raw.dtmf_8);
		addNumberListener(R.id.dialer_DialButton9, "9", R.raw.dtmf_9);
		addNumberListener(R.id.dialer_DialButtonSharp, "#", R.raw.dtmf_pound);
		addNumberListener(R.id.dialer_DialButtonAsterisk, "*", R.raw.dtmf_star);

		// A long press on 0 appends "+"; returning true consumes the press.
		ImageButton btnNumber0 = (ImageButton) getView().findViewById(
				R.id.dialer_DialButton0);
		btnNumber0.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				addNumberDigit("+");
				return true;
			}
		});

		// Only onTextChanged acts, hiding the delete button while the number is empty and showing
		// it otherwise.
		textNumber.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().equals(""))
					btnDelete.setVisibility(View.INVISIBLE);
				else
					btnDelete.setVisibility(View.VISIBLE);

			}

		});

		registerForContextMenu(textNumber);
		clipboard = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);

		// Restores the last balance text saved by onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(DIALER_BALANCE)) {
			textBalance.setText(savedInstanceState.getString(DIALER_BALANCE));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The balance is fetched again on every resume; the volume keys control the music stream
		// until onPause resets them.
		new RedisplayBalanceTask().execute();
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onPause() {
		super.onPause();

		getActivity().setVolumeControlStream(
				AudioManager.USE_DEFAULT_STREAM_TYPE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Skips saving when the balance view has not been set up yet.
		if (textBalance != null && textBalance.getText() != null) {
			outState.putString(DIALER_BALANCE, textBalance.getText()
					.toString());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
			// Nulling the field lets a later onActivityCreated skip releasing a pool that is
			// already gone.
			soundPool = null;
		}
	}

	private void onRechargeButtonPressed() {
		// Requires the host activity to be MainActivity, because of the cast.
		MainActivity main = (MainActivity) getActivity();
		main.showMorePanelPage(Page.BUY_CREDITS);
	}

	private void onDeleteButtonPressed() {
		String number = textNumber.getText().toString();
		// Removes the last character, so "123" becomes "12"; an empty number is left as it is.
		if (number.length() > 0) {
			number = number.substring(0, number.length() - 1);
			textNumber.setText(number);
		}
	}

	private void onDeleteButtonLongPressed() {
		textNumber.setText("");
	}

	private void onCallButtonPressed() {
		String number = textNumber.getText().toString();
		// An empty number only shows a toast; otherwise the raw text is passed on unchanged.
		if (number.length() == 0) {
			Toast.makeText(getActivity(), R.string.error_enter_number_to_call,
					Toast.LENGTH_LONG).show();
		} else {
			Intent callIntent = InCallActivity.getIntent(getActivity(), number);

			startActivity(callIntent);
		}
	}

	private class DialerButtonActionListener implements OnClickListener {
		private String digit;
		private int soundId;

		public DialerButtonActionListener(String digit, int soundId) {
			this.digit = digit;
			this.soundId = soundId;
		}

		@Override
		public void onClick(View v) {
			addNumberDigit(this.digit);
			// Plays at full left and right volume, priority 1, no loop, normal rate.
			soundPool.play(this.soundId, 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Loads the tone, stores its pool id in the button's listener, and turns off the system click
	 * sound so only the tone is heard.
	 */
	private void addNumberListener(int viewId, String value, int toneId) {
		/* load the given sound in the sound pool */
		int sndId = soundPool.load(getView().getContext(), toneId, 1);
		ImageButton imgButton = (ImageButton) getView().findViewById(viewId);
		// disable the default sound
		imgButton.setSoundEffectsEnabled(false);
		imgButton.setOnClickListener(new DialerButtonActionListener(value,
				sndId));
	}

	/**
	 * Load the existing number from the edittext and add the new digit to the
	 * end of it
	 * 
	 * @param digit
	 */
	private void addNumberDigit(String digit) {
		String number = textNumber.getText().toString();
		number += digit;

		textNumber.setText(number);
	}

	public void refreshBalance() {
		// Public entry point for other code to refetch and redisplay the balance.
		new RedisplayBalanceTask().execute();
	}

	private class RedisplayBalanceTask extends
			AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			// If the fetch throws, this empty object is returned; getString on it then throws
			// JSONException in onPostExecute, leaving the label blank.
			JSONObject result = new JSONObject();
			Api api = AppContext.instance().getApi();
			try {
				result = api.fetchBalance(getActivity());
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject balance) {
			// The result is dropped if the fragment is no longer visible.
			if (DialerFragment.this.isVisible()) {
				String balanceStr = "";
				try {
					long serverSeconds = 0;
					// An empty "seconds" string is treated as 0.
					if (balance.getString("seconds").length() > 0) {
						serverSeconds = balance.getLong("seconds");
					}
					String formattedBalance = balance.getString("formatted");
					String state = balance.getString("state");
					// The "ok" state uses the main theme colour; any other state uses the error
					// colour.
					int color = getResources()
							.getColor(
									state.equals("ok") ? R.color.theme_color_main
											: R.color.theme_color_error);
					textBalance.setTextColor(color);

					// Splits the seconds for display: 125 seconds gives minutes = 2 and seconds =
					// 125 - 120 = 5, shown as "2:05" after the formatted balance.
					if (serverSeconds > 0) {
						long minutes = TimeUnit.SECONDS.toMinutes(serverSeconds);
						long seconds = serverSeconds
								- TimeUnit.MINUTES.toSeconds(minutes);
						balanceStr = String.format(getResources().getString(
								R.string.call_balance_template_with_minutes),
								formattedBalance, String.format("%01d:%02d",
										minutes, seconds));
					} else if (TextUtils.isEmpty(formattedBalance)) {
						// An empty formatted balance with no seconds blanks the label.
						balanceStr = "";
					} else {
						// Otherwise only the formatted balance goes into the template.
						balanceStr = String.format(getResources().getString(
								R.string.call_balance_template),
								formattedBalance);
					}
				} catch (JSONException e) {
				}
				textBalance.setText(balanceStr);
			}
		}
	}

	/**
	 * Created in onActivityCreated and released in onDestroy; null outside that span.
	 */
	private SoundPool soundPool;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu is built only for the number view, and paste is disabled when the clipboard has
		// no text.
		if (v == textNumber) {
			menu.add(0, MENU_COPY, 0, R.string.dialer_copy_number);
			MenuItem pasteMenuItem = menu.add(0, MENU_PASTE, 0,
					R.string.dialer_paste_number);
			if (!clipboard.hasText()) {
				pasteMenuItem.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case MENU_COPY:
			result = copyNumber();
			break;
		case MENU_PASTE:
			result = pasteNumber();
			break;
		}
		return result;
	}

	private boolean pasteNumber() {
		String value = clipboard.getText().toString();
		// The pasted text passes through Filter.phonenumber and replaces the whole number.
		textNumber.setText(Filter.phonenumber(value));
		return true;
	}

	private boolean copyNumber() {
		String number = textNumber.getText().toString();
		clipboard.setText(number);
		return true;
	}

	@Override
	public void onTabSelected() {
	}

	@Override
	public void onTabUnselected() {
	}

}
