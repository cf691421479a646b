/*
 * Keeps the login session in one private SharedPreferences file. createLoginSession writes the
 * login flag, the first-login and contact-update flags, the email and the user id in one commit.
 * The getters read these back with fixed defaults, and checkLogin and logoutUser use that state to
 * send the user to ActivityLogin or MainActivity. Every read goes through pref and every write
 * through the one editor made in the constructor, so all methods see and change the same file.
 */
package com.valbelor.waiter.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valbelor.waiter.activities.ActivityLogin;
import com.valbelor.waiter.activities.MainActivity;

import java.util.HashMap;

public class SessionManager {
	// LogCat tag
	private static String TAG = SessionManager.class.getSimpleName();

	// Shared Preferences
	SharedPreferences pref;

	/**
	 * One editor is reused for every write, and its puts stay pending until commit, so each
	 * writing method ends with commit().
	 */
	SharedPreferences.Editor editor;
	Context _context;

	/**
	 * Zero is Context.MODE_PRIVATE, so only this app can read the file.
	 */
	int PRIVATE_MODE = 0;

	private static final String PREF_NAME = "AndroidHiveLogin";

	private static final String IS_LOGIN = "IsLoggedIn";
	private static final String IS_FIRST_LOGIN = "IsFirstLoggedIn";

	public static final String KEY_EMAIL = "email";
	public static final String KEY_ID = "userId";

	private static final String IS_UPDATE_CONTACT = "IsContactUpdate";
	public static final String MERCHENT_KEY= "key";
	public static final String STRIPE_MERCHENT_KEY= "stripeKey";

	// Constructor
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(boolean isFirstLogin, boolean isUpdateContact, String email, String user_id) {
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);

		// Both flags are stored as given; getIsFirstLogin falls back to true only when this key
		// has never been written.
		editor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		editor.putBoolean(IS_UPDATE_CONTACT, isUpdateContact);

		// Storing email in pref
		editor.putString(KEY_EMAIL, email);

		editor.putString(KEY_ID, user_id);

		// commit changes
		editor.commit();

	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		// The map always holds four entries, with null for any key that is not stored;
		// createLoginSession never writes the two merchant keys read here.
		HashMap<String, String> user = new HashMap<String, String>();
		// user email id
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

		user.put(KEY_ID, pref.getString(KEY_ID, null));

		user.put(MERCHENT_KEY, pref.getString(MERCHENT_KEY,null));
		user.put(STRIPE_MERCHENT_KEY, pref.getString(STRIPE_MERCHENT_KEY,null));

		// return user
		return user;
	}

	/**
	 * Get stored user id
	 * */
	public String getUserId() {
		// The map always has four entries, so the loop returns on its first pass with the stored
		// user id, or null if none was saved.
		HashMap<String, String> user = getUserDetails();

		for(int i=0; i<user.size(); i++) {
			if(i==0) {
				return user.get(KEY_ID);
			}
		}
		return null;
	}

	/**
	 * Store the first login flag
	 * */
	public void setIsFirstTimeLogin(boolean isFirstLogin) {
		// Overwrites only this flag and leaves the other session values as they are.
		editor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */
	public boolean getIsFirstLogin() {
		return pref.getBoolean(IS_FIRST_LOGIN, true);
	}

	/**
	 * Get stored merchant key
	 * */
	public String getKey() {
		// Same pattern as getUserId: returns the stored merchant key, or null.
		HashMap<String, String> user = getUserDetails();

		for(int i=0; i<user.size(); i++) {
			if(i==0) {
				return user.get(MERCHENT_KEY);
			}
		}
		return null;
	}
	/**
	 * Get stored Stripe merchant key
	 * */
	public String getStripeKey() {
		HashMap<String, String> user = getUserDetails();

		for(int i=0; i<user.size(); i++) {
			if(i==0) {
				return user.get(STRIPE_MERCHENT_KEY);
			}
		}
		return null;
	}

	/**
	 * Checks the login status and starts ActivityLogin if the user is not
	 * logged in, MainActivity otherwise
	 * */
	public void checkLogin() {
		// Check login status
		Intent i;
		// A missing login flag counts as logged out, because isLoggedIn defaults to false.
		if (!this.isLoggedIn()) {

			// user is not logged in
			i = new Intent(_context, ActivityLogin.class);
			// Closing all the Activities from stack
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			// This branch adds no NEW_TASK flag, so starting it needs _context to be an Activity.
			i = new Intent(_context, MainActivity.class);
		}
		// Starting the chosen Activity
		_context.startActivity(i);
	}

	/**
	 * Check for login
	 * */
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all user data from Shared Preferences
		editor.clear();
		// commit writes synchronously, so the cleared state is saved before the login screen
		// starts; the cast below needs _context to be an Activity.
		editor.commit();

		// After logout redirect user to Login Activity
		Intent i = new Intent(_context, ActivityLogin.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Starting Login Activity
		_context.startActivity(i);

		((Activity) _context).finish();
	}

}
