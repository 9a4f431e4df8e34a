/*
 * Looks up phone contacts through the Android contacts provider using the context's
 * ContentResolver. getContactPhoneNumber collects one contact's distinct, whitespace-stripped
 * numbers with their localized type labels. getContactName and getContactNumberLabel each run a
 * separate phone-lookup query for one number, and getContactDisplayLine joins their results into a
 * line such as "Ann (Mobile)". Nothing is cached, so every call queries the provider again.
 */
package com.norvoza.models;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

public class Contacts {

	private static final String TAG = "Contacts";

	/**
	 * Keeps two parallel lists in which the number at index i belongs with the label at index i.
	 * addNumber is the only place that appends to them, which keeps them the same length. Both
	 * getters return the live lists rather than copies.
	 */
	public static class ContactNumbers {
		private ArrayList<String> numbers = new ArrayList<String>();
		private ArrayList<String> numberTypes = new ArrayList<String>();

		public void addNumber(String number, String type) {
			numbers.add(number);
			numberTypes.add(type);
		}

		public ArrayList<String> getNumbers() {
			return numbers;
		}

		public ArrayList<String> getNumberTypes() {
			return numberTypes;
		}
		
		public int size() {
			return numbers.size();
		}
	}

	/**
	 * Queries the Phone data table for rows whose CONTACT_ID equals id. Duplicates are detected
	 * after whitespace is removed, so "555 1234" and "5551234" give one entry, and that entry
	 * keeps the label of the first row seen.
	 */
	public static ContactNumbers getContactPhoneNumber(Context context, String id) {
		
		ContactNumbers cn = new ContactNumbers();
		
		Log.d(TAG, "given contact id: " + id);

		ContentResolver cr = context.getContentResolver();
		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
		String[] selectionArgs = { String.valueOf(id) };
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection,
				selectionArgs, null);
		
		// The column indexes are resolved once, before the loop, and reused for every row.
		int phoneIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
		int typeIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE);

		try {
			while (cursor.moveToNext()) {
	            String num = cursor.getString(phoneIdx);
	            int type = cursor.getInt(typeIdx);
	            // Converts the numeric phone type into the platform's localized label text.
	            String typestr = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, "");
	            // The \s class removes spaces, tabs and line breaks anywhere in the number; dashes
	            // and parentheses are kept.
	            num = num.replaceAll("\\s",""); // remove whitespaces
	            
	            if (!cn.getNumbers().contains(num))
	            	cn.addNumber(num, typestr);
	        }
	    } finally {
	        cursor.close();
	    }
		
		return cn;
	}

	/**
	 * Returns the display name of the first row that PhoneLookup matches for the number. It
	 * returns null when there is no match or when the query returns no cursor. The
	 * HAS_PHONE_NUMBER column is passed as the selection, so only rows where that column is
	 * nonzero are taken.
	 */
	public static String getContactName(Context context, String phoneNumber) {
	    ContentResolver cr = context.getContentResolver();
	    Uri uri = Uri.withAppendedPath(
	    		ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	    		Uri.encode(phoneNumber));
	    Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, ContactsContract.PhoneLookup.HAS_PHONE_NUMBER, null, null);
	    String contactName = null;
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
	        }
	        if (!cursor.isClosed()) {
	            cursor.close();
	        }
	    }

	    return contactName;
	}
	
	/**
	 * Has three outcomes: null when the query returns no cursor; "" when nothing matches or TYPE
	 * is not numeric; otherwise the localized type label. TYPE is read as a string and parsed, so
	 * a null or non-numeric value lands in the catch block.
	 */
	public static String getContactNumberLabel(Context context, String phoneNumber) {
	    ContentResolver cr = context.getContentResolver();
	    Uri uri = Uri.withAppendedPath(
	    		ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	    		Uri.encode(phoneNumber));
	    Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.TYPE}, null, null, null);
	    String label = null;
	    if (cursor != null) {
	        label = "";
	        if (cursor.moveToFirst()) {
	        	try {
	        		int type = Integer.valueOf(cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.TYPE)));
	        		label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, "");
	        	}
	        	catch (NumberFormatException e) {
	                // non-numeric type, keep the empty label
	        	}
	        }
	        if (!cursor.isClosed()) {
	            cursor.close();
	        }
	    }

	    return label;
	}
	
	/**
	 * Examples: name "Ann" with label "Mobile" gives "Ann (Mobile)"; an empty label gives just
	 * "Ann". When the number matches no contact, both lookups come back empty and the result is
	 * null.
	 */
	public static String getContactDisplayLine(Context context, String phoneNumber) {
		String cname = getContactName(context, phoneNumber);
		String clabel = getContactNumberLabel(context, phoneNumber);
		
		String displayLine = cname;
		
		if (clabel != null && !clabel.equals("")) {
			displayLine += " (" + clabel + ")";
		}
		
		return displayLine;
	}
}
