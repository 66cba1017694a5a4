/*
 * Decides whether to show an in-app update dialog for an UpdateResponse and builds that dialog.
 * checkUpdate stores the app's version code in a field, asks shouldShow whether that version is
 * targeted, and then uses the forceStatus value and bookkeeping keys in a private
 * SharedPreferences file to decide how often showDialog runs. showDialog inflates the layout,
 * picks localized texts through resolveLanguage and four per-language getters, applies colors from
 * the response, and wires buttons that open a store page or dismiss the dialog. loadConfig and
 * saveConfig copy every response field to and from the same preferences file under fixed keys.
 * Each method catches and drops its exceptions, so a failure ends the call with no dialog and no
 * error.
 */
package team.forceupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import team.pnx.forceupdate.fonts.IranSansBoldTextView;
import team.pnx.forceupdate.fonts.IranSansTextView;

/**
 * checkUpdate is the entry point. shouldShow depends on the versionCode field that checkUpdate
 * sets, so shouldShow and showDialog are only meaningful when called through checkUpdate.
 */
public class ForceUpdateHelper {

	private String tag = ForceUpdateHelper.class.getSimpleName();
	/**
	 * Holds the dialog most recently built by showDialog. Each call replaces it, and the not-now
	 * click listener reads this field when the button is clicked.
	 */
	protected Dialog dialog;
	/**
	 * When non-null, it takes precedence over both the response's defLang and the device locale in
	 * resolveLanguage.
	 */
	private String defaultLanguage;
	/**
	 * The installed app's version code. checkUpdate sets it and shouldShow reads it. It starts at
	 * 0, so calling shouldShow before checkUpdate compares against 0.
	 */
	private int versionCode = 0;

	/**
	 * Check update.
	 *
	 * @param activity    the activity
	 * @param verCode     the ver code
	 * @param response    the response
	 * @param onUpdateListener the on update listener
	 */
	protected final void checkUpdate(final Activity activity, final int verCode, final UpdateResponse response, final UpdateListener onUpdateListener){

		// Order of steps: record the version, read the previous bookkeeping, handle a disabled
		// response, filter through shouldShow, then apply the forceStatus display policy and
		// persist the new bookkeeping. Any exception, such as a null response or data, skips the
		// rest silently and leaves the stored bookkeeping unchanged.
		try{
			// This must come before shouldShow, which compares the server's version code against
			// this field.
			versionCode=verCode;

			String forceStatus=response.data.forceStatus;
			String lastVersionNoticed=response.data.versionCode;
			String listForceCodes=response.data.listForce;
			String dontForce=response.data.dontForce;


			// This is the same file that loadConfig and saveConfig use, so the bookkeeping keys
			// here must not collide with their keys. The default "0" on a first run makes the
			// comparisons below treat any server value other than "0" as changed.
			SharedPreferences prefs =activity.getSharedPreferences("Library_ForceUpdate_SharedDB", Context.MODE_PRIVATE);
			String lastVersionCodeSavedInPrefs = prefs.getString("lastShowVersionCode", "0");
			String lastListForceCodesSavedInPrefs = prefs.getString("lastListForceUpdate", "0");
			String lastListDontForceCodesSavedInPrefs = prefs.getString("lastListDontForceUpdate", "0");


			// A missing isActive counts as active. The response object itself is modified, and the
			// accept button later reads this field on click, so it cannot be null there.
			if(response.data.isActive==null)response.data.isActive="true";

			// A disabled response shows a dialog with no not-now button on every call. It skips
			// shouldShow and writes no bookkeeping. Its accept button finishes the activity
			// instead of opening a store.
			if(response.data.isActive.equals("false")){
				showDialog(activity,true,response,onUpdateListener);
				return;
			}


			// Only versions targeted by shouldShow reach the policy below. For any other version
			// nothing is shown and nothing is written.
			if(shouldShow(response)){
				// These puts record the server's current values, but the comparisons below use the
				// values read before the edit. The puts only take effect at apply(). A null value
				// given to putString removes the key, so the next read returns the default "0"
				// again.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("lastShowVersionCode", lastVersionNoticed);
				editor.putString("lastListForceUpdate", listForceCodes);
				editor.putString("lastListDontForceUpdate", dontForce);
				// A null forceStatus throws here, and the outer catch drops the staged edits. Any
				// value not listed matches no case, but the bookkeeping is still saved.
				switch (forceStatus) {
					// "0" never shows a dialog. It only refreshes the stored version and lists.
					case "0":
						break;
					case "1":
						// Show once until the version or the code lists change
						boolean showFUpdate = prefs.getBoolean("showFUpdate", false);
						// Example: the stored flag is true and the stored version is "12". The
						// server now sends version "13", so the second test is true and the dialog
						// shows once more. A null list from the server skips its own comparison
						// rather than counting as a change.
						if(!showFUpdate || !lastVersionCodeSavedInPrefs.equals(lastVersionNoticed) || (listForceCodes!=null && !lastListForceCodesSavedInPrefs.equals(listForceCodes)) || (dontForce!=null && !lastListDontForceCodesSavedInPrefs.equals(dontForce)) ){
							editor.putBoolean("showFUpdate", true);
							showDialog(activity,false,response,onUpdateListener);
						}
						break;
					case "2":
						// Show at most once a day unless the version changes
						Calendar now = Calendar.getInstance();
						int year = now.get(Calendar.YEAR);
						int day = now.get(Calendar.DAY_OF_YEAR);
						// This is the four-digit year followed by the unpadded day of the year.
						// Within one year each day gives a different string, and a new year starts
						// with different digits, so the value changes every calendar day.
						String todayStr=year+""+day+"";
						String showFUpdateToday = prefs.getString("showFUpdateToday", "0");
						// The dialog shows on the first call of each day. A changed server version
						// also lets it show again on the same day. A changed list alone does not
						// reset the daily limit, unlike case "1".
						if(!todayStr.equals(showFUpdateToday) || !lastVersionCodeSavedInPrefs.equals(lastVersionNoticed)){
							editor.putString("showFUpdateToday", todayStr);
							showDialog(activity,false,response,onUpdateListener);
						}
						break;
					case "3":
						// "3" shows the blocking dialog, with no not-now button, on every call
						// that passes shouldShow. No show-once flag is consulted.
						showDialog(activity,true,response,onUpdateListener);
						break;
				}
				// The edits are written asynchronously. Because this runs after the switch, every
				// recognized or unrecognized status saves the same three bookkeeping keys.
				editor.apply();
			}

		}catch (Exception ex){

		}
	}


	/**
	 * The result comes from a fixed order of checks. First, an exact match with the server's
	 * version means the app is current. Next comes the exclusion list, then the force list.
	 * Anything else is false. Each check sits in its own try, so a null field only skips that one
	 * check.
	 */
	private boolean shouldShow(UpdateResponse response) {

		String lastVersionNoticed=response.data.versionCode;
		String listForceCodes=response.data.listForce;
		String dontForce=response.data.dontForce;


		try{
			// This is a string comparison. With versionCode 12, a server value of "12" returns
			// false, while "012" or "12 " does not match and the later checks still run. A null
			// server version throws, the exception is ignored, and the checks continue.
			if(lastVersionNoticed.equals(versionCode+"")){
				return false;
			}
		}catch (Exception ignored){
		}


		// Example: with versionCode 12 and dontForce "10, 12", the split yields "10" and "12", so
		// the method returns false even if listForce is "all". A value like "all,5" is not treated
		// as all, because only the whole string is compared with "all".
		try{
			// This check runs before the force list, so a version matched here is never forced,
			// even if listForce also names it. "all" is matched case-insensitively. A null
			// dontForce throws, the exception is ignored, and the next check runs. Each list is
			// comma-separated and a code must match one entry whole: "12,21" does not name 1.
			if(Arrays.asList(dontForce.split("\\s*,\\s*")).contains(versionCode+"") || dontForce.toLowerCase().equals("all")) {
				return false;
			}
		}catch (Exception ignored){
		}


		try{
			// Example: with versionCode 12, listForce "11,12" or "ALL" returns true. Whitespace
			// around commas is absorbed by the split pattern.
			if(Arrays.asList(listForceCodes.split("\\s*,\\s*")).contains(versionCode+"") || listForceCodes.toLowerCase().equals("all") ) {
				return true;
			}
		}catch (Exception ignored){
		}


		// This is reached when both lists are null, empty, or do not name this version. An absent
		// listForce therefore means no dialog for statuses "0" to "3".
		return false;
	}




	/**
	 * Builds and shows a new dialog each time it is called. forceUpdate true removes the way to
	 * dismiss it: the dialog cannot be cancelled, and the accept button never dismisses it. Text
	 * and colors come from the response, and any color that is absent or invalid keeps the
	 * layout's default.
	 */
	private void showDialog(final Activity activity,boolean forceUpdate,final UpdateResponse response,final UpdateListener onUpdateListener){

		String packageName=response.data.packageName;
		final String updateUrl=response.data.updateUrl;
		final String marketName=response.data.marketName;



		// This replaces the shared field. Any dialog shown earlier stays on screen unless it has
		// already been dismissed.
		dialog=new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_force);
		// With cancel disabled, back presses and outside touches do not close the dialog. Only the
		// not-now button can dismiss it.
		dialog.setCancelable(false);
		// The window background is made transparent so that only the content layout's own
		// background is visible, including the rounded shape set below.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Store links fall back to the running app's own package when the response names none.
		if(packageName==null)packageName=activity.getPackageName();
		// This is an effectively final copy, so the anonymous click listener can capture it.
		final String pack=packageName;
		IranSansBoldTextView btnAction = (IranSansBoldTextView) dialog.findViewById(R.id.accept);
		btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Any failure inside the click, including a failed fallback launch, is dropped,
                // and the dialog stays open.
                try {
                    // For a disabled response, the accept button closes the host activity instead
                    // of opening a store.
                    if (response.data.isActive.equals("false")) {
                        activity.finish();
                        return;
                    }
                    try {
                        // Precedence: an explicit updateUrl wins. After that comes a known
                        // marketName. A null marketName uses the generic market scheme.
                        if (updateUrl != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                        } else {
                            if (marketName != null) {
                                // Only the three values listed here are recognized, and they are
                                // matched case-sensitively. Any other non-null marketName matches
                                // no case and starts nothing.
                                switch (marketName) {
                                    case "bazaar":
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("bazaar://details?id=" + pack));
                                        // Restricting the intent to this package makes the launch
                                        // fail with ActivityNotFoundException when that app is not
                                        // installed. The fallback below then handles it.
                                        intent.setPackage("com.farsitel.bazaar");
                                        activity.startActivity(intent);
                                        break;
                                    case "myket":
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/" + pack)));
                                        break;
                                    case "google":
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pack)));
                                        break;
                                }
                            } else {
                                // The generic market scheme lets the system pick any installed app
                                // that handles it.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                            }
                        }
                    } catch (ActivityNotFoundException anfe) {
                        // A missing handler for the first attempt is retried with the generic
                        // market link. If that also has no handler, the outer catch drops the
                        // failure.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + pack)));
                    }
                } catch (Exception ignored) {

                }
            }
        });


		IranSansTextView tvMessage=(IranSansTextView) dialog.findViewById(R.id.text);
		IranSansBoldTextView tvTitle=(IranSansBoldTextView) dialog.findViewById(R.id.title);
		IranSansTextView btnNotnow=(IranSansTextView)  dialog.findViewById(R.id.later);
		TextView tvSeperator=(TextView) dialog.findViewById(R.id.separator);
		LinearLayout llBackground=(LinearLayout) dialog.findViewById(R.id.background);



		// The same language code is used for all four texts, so they come from one language
		// consistently.
		String lang=resolveLanguage(response);

		// Each getter returns the field for the resolved language, or the English field for
		// unknown codes. A language the response lacks text for can therefore give null text, not
		// English.
		tvMessage.setText(getMessage(response,lang));
		tvTitle.setText(getTitle(response,lang));
		btnAction.setText(getAcceptText(response,lang));
		btnNotnow.setText(getDenyText(response,lang));


		String colorBackground=response.data.colorBackground;
		String colorPrimaryText=response.data.colorPrimaryText;
		String colorSecondText=response.data.colorSecondText;
		String colorOther=response.data.colorOther;



		try {
			// The response sends colors without the leading hash. For example, "FF0000" becomes
			// "#FF0000" and "80FF0000" becomes "#80FF0000". A missing value, or the literal "null"
			// in any case, leaves the layout's background as it is. A malformed value makes
			// parseColor throw, and the catch ignores it.
			if (colorBackground!=null && !colorBackground.toLowerCase().equals("null")) {
				GradientDrawable shape =  new GradientDrawable();
				shape.setCornerRadius( 24 );
				shape.setColor(Color.parseColor("#".concat(colorBackground)));
				// setBackground exists only from API level 16. Older devices use the deprecated
				// setter with the same effect.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					llBackground.setBackground(shape);
				} else {
					llBackground.setBackgroundDrawable(shape);
				}
			}
		}catch (Exception ignored){
		}

		// Each color has its own try, so one malformed value does not stop the other colors from
		// applying.
		try {
			if (colorPrimaryText!=null && !colorPrimaryText.toLowerCase().equals("null")) {
				tvTitle.setTextColor(Color.parseColor("#".concat(colorPrimaryText)));
			}
		}catch (Exception ignored){
		}

		try {
			// The secondary color is shared by the message body and the not-now button.
			if (colorSecondText!=null && !colorSecondText.toLowerCase().equals("null")) {
				tvMessage.setTextColor(Color.parseColor("#".concat(colorSecondText)));
				btnNotnow.setTextColor(Color.parseColor("#".concat(colorSecondText)));
			}
		}catch (Exception ignored){
		}

		try {
			if (colorOther!=null && !colorOther.toLowerCase().equals("null")) {
				btnAction.setTextColor(Color.parseColor("#".concat(colorOther)));
			}
		}catch (Exception ignored){
		}





		// In forced mode both the not-now button and its separator are removed, so the accept
		// button is the only control left.
		if(forceUpdate){
			try{
				btnNotnow.setVisibility(View.GONE);
				tvSeperator.setVisibility(View.GONE);
			}catch (Exception ex){

			}
		}else{
			// This listener dismisses whatever dialog the shared field holds when the button is
			// clicked. That is the latest one built by showDialog, not necessarily the dialog this
			// button belongs to.
			btnNotnow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						dialog.dismiss();
					}catch (Exception ex){

					}

				}
			});
		}




		// show() can throw, for example when the activity's window is no longer valid. That
		// failure is dropped, and the dialog is simply not shown.
		try {
			dialog.show();
		}catch (Exception ignored){

		}



	}




	/**
	 * Maps a language code to the matching deny text. The code is lowercased first, so "FA" and
	 * "fa" give the same result. A null code throws inside the try and falls back to English, as
	 * does any unlisted code. The same code table appears in the next three getters and in the
	 * load and save keys, so a new language must be added to all of them.
	 */
	private static String getDenyText(UpdateResponse response,String lang) {
		try{
			switch (lang.toLowerCase()){
				case "en":
					return response.data.denyEn;
				case "zh":
					return response.data.denyZh;
				case "cai":
					return response.data.denyCai;
				case "nai":
					return response.data.denyNai;
				case "sai":
					return response.data.denySai;
				case "es":
					return response.data.denyEs;
				case "ar":
					return response.data.denyAr;
				case "fr":
					return response.data.denyFr;
				case "ms":
					return response.data.denyMs;
				case "ru":
					return response.data.denyRu;
				case "bn":
					return response.data.denyBn;
				case "pt":
					return response.data.denyPt;
				case "pa":
					return response.data.denyPa;
				case "de":
					return response.data.denyDe;
				case "ja":
					return response.data.denyJa;
				case "fa":
					return response.data.denyFa;
				default:
					return response.data.denyEn;
			}
		}catch (Exception ignored){
			return response.data.denyEn;
		}
	}

	/**
	 * Same lookup as getDenyText, applied to the accept-button texts. It has the same English
	 * fallback for null or unlisted codes.
	 */
	private static String getAcceptText(UpdateResponse response,String lang) {
		try{
			switch (lang.toLowerCase()){
				case "en":
					return response.data.acceptEn;
				case "zh":
					return response.data.acceptZh;
				case "cai":
					return response.data.acceptCai;
				case "nai":
					return response.data.acceptNai;
				case "sai":
					return response.data.acceptSai;
				case "es":
					return response.data.acceptEs;
				case "ar":
					return response.data.acceptAr;
				case "fr":
					return response.data.acceptFr;
				case "ms":
					return response.data.acceptMs;
				case "ru":
					return response.data.acceptRu;
				case "bn":
					return response.data.acceptBn;
				case "pt":
					return response.data.acceptPt;
				case "pa":
					return response.data.acceptPa;
				case "de":
					return response.data.acceptDe;
				case "ja":
					return response.data.acceptJa;
				case "fa":
					return response.data.acceptFa;
				default:
					return response.data.acceptEn;
			}
		}catch (Exception ignored){
			return response.data.acceptEn;
		}
	}

	/**
	 * Same lookup as getDenyText, applied to the dialog titles.
	 */
	private static String getTitle(UpdateResponse response,String lang) {
		try{
			switch (lang.toLowerCase()){
				case "en":
					return response.data.titleEn;
				case "zh":
					return response.data.titleZh;
				case "cai":
					return response.data.titleCai;
				case "nai":
					return response.data.titleNai;
				case "sai":
					return response.data.titleSai;
				case "es":
					return response.data.titleEs;
				case "ar":
					return response.data.titleAr;
				case "fr":
					return response.data.titleFr;
				case "ms":
					return response.data.titleMs;
				case "ru":
					return response.data.titleRu;
				case "bn":
					return response.data.titleBn;
				case "pt":
					return response.data.titlePt;
				case "pa":
					return response.data.titlePa;
				case "de":
					return response.data.titleDe;
				case "ja":
					return response.data.titleJa;
				case "fa":
					return response.data.titleFa;
				default:
					return response.data.titleEn;
			}
		}catch (Exception ignored){
			return response.data.titleEn;
		}
	}

	/**
	 * Same lookup as getDenyText, applied to the message bodies.
	 */
	private static String getMessage(UpdateResponse response,String lang) {
		try{
			switch (lang.toLowerCase()){
				case "en":
					return response.data.msgEn;
				case "zh":
					return response.data.msgZh;
				case "cai":
					return response.data.msgCai;
				case "nai":
					return response.data.msgNai;
				case "sai":
					return response.data.msgSai;
				case "es":
					return response.data.msgEs;
				case "ar":
					return response.data.msgAr;
				case "fr":
					return response.data.msgFr;
				case "ms":
					return response.data.msgMs;
				case "ru":
					return response.data.msgRu;
				case "bn":
					return response.data.msgBn;
				case "pt":
					return response.data.msgPt;
				case "pa":
					return response.data.msgPa;
				case "de":
					return response.data.msgDe;
				case "ja":
					return response.data.msgJa;
				case "fa":
					return response.data.msgFa;
				default:
					return response.data.msgEn;
			}
		}catch (Exception ignored){
			return response.data.msgEn;
		}
	}


	/**
	 * Precedence: the defaultLanguage field first, then the response's defLang, then the device
	 * locale's language. The result is returned as given, and the getters lowercase it.
	 */
	private String resolveLanguage(UpdateResponse response) {
		try{
			if (defaultLanguage != null){
				return defaultLanguage;
			}
			// The literal string "null", in any case, is treated the same as a missing value.
			if (response.data.defLang != null && !response.data.defLang.toLowerCase().equals("null")) {
				return response.data.defLang;
			} else {
				return Locale.getDefault().getLanguage();
			}
		}catch (Exception ignored){
			// This is reached when the response or its data is null.
			return "en";
		}
	}



	/**
	 * Rebuilds an UpdateResponse from the keys that saveConfig writes. Every key defaults to null,
	 * so a first run gives a response whose fields are all null rather than a null response. The
	 * result is null only if reading or construction throws.
	 */
	protected static UpdateResponse loadConfig(Activity activity) {
		try {
			SharedPreferences prefs = activity.getSharedPreferences("Library_ForceUpdate_SharedDB", Context.MODE_PRIVATE);
			String PackageID=prefs.getString("PackageID", null);
			String apiVersion=prefs.getString("apiVersion", null);
			String appName=prefs.getString("appName", null);
			String marketName=prefs.getString("marketName", null);
			String packageName=prefs.getString("packageName", null);
			String versionCode=prefs.getString("versionCode", null);
			String versionName=prefs.getString("versionName", null);
			String forceStatus=prefs.getString("forceStatus", null);
			String listForce=prefs.getString("listForce", null);
			String dontForce=prefs.getString("dontForce", null);
			String ip=prefs.getString("ip", null);
			String date=prefs.getString("date", null);
			String updateUrl=prefs.getString("updateUrl", null);
			String isActive=prefs.getString("isActive", null);
			String colorBackground=prefs.getString("color_background", null);
			String colorPrimaryText=prefs.getString("color_primary_text", null);
			String colorSecondText=prefs.getString("color_second_text", null);
			String colorOther=prefs.getString("color_other", null);
			String appId=prefs.getString("app_id", null);
			String interstitialId=prefs.getString("interstitial_id", null);
			String interstitialStatus=prefs.getString("interstitial_status", null);
			String interstitialTime=prefs.getString("interstitial_time", null);
			String rewardedVideoId=prefs.getString("rewarded_video_id", null);
			String rewardedVideoStatus=prefs.getString("rewarded_video_status", null);
			String rewardedVideoTime=prefs.getString("rewarded_video_time", null);
			String bannerId=prefs.getString("banner_id", null);
			String bannerStatus=prefs.getString("banner_status", null);
			String bannerTime=prefs.getString("banner_time", null);
			String defLang=prefs.getString("def_lang", null);
			String temp1=prefs.getString("temp_1", null);
			String temp2=prefs.getString("temp_2", null);
			String temp3=prefs.getString("temp_3", null);
			String msgEn=prefs.getString("msg_en", null);
			String msgZh=prefs.getString("msg_zh", null);
			String msgCai=prefs.getString("msg_cai", null);
			String msgNai=prefs.getString("msg_nai", null);
			String msgSai=prefs.getString("msg_sai", null);
			String msgEs=prefs.getString("msg_es", null);
			String msgAr=prefs.getString("msg_ar", null);
			String msgFr=prefs.getString("msg_fr", null);
			String msgMs=prefs.getString("msg_ms", null);
			String msgRu=prefs.getString("msg_ru", null);
			String msgBn=prefs.getString("msg_bn", null);
			String msgPt=prefs.getString("msg_pt", null);
			String msgPa=prefs.getString("msg_pa", null);
			String msgDe=prefs.getString("msg_de", null);
			String msgJa=prefs.getString("msg_ja", null);
			String msgFa=prefs.getString("msg_fa", null);
			String titleEn=prefs.getString("title_en", null);
			String titleZh=prefs.getString("title_zh", null);
			String titleCai=prefs.getString("title_cai", null);
			String titleNai=prefs.getString("title_nai", null);
			String titleSai=prefs.getString("title_sai", null);
			String titleEs=prefs.getString("title_es", null);
			String titleAr=prefs.getString("title_ar", null);
			String titleFr=prefs.getString("title_fr", null);
			String titleMs=prefs.getString("title_ms", null);
			String titleRu=prefs.getString("title_ru", null);
			String titleBn=prefs.getString("title_bn", null);
			String titlePt=prefs.getString("title_pt", null);
			String titlePa=prefs.getString("title_pa", null);
			String titleDe=prefs.getString("title_de", null);
			String titleJa=prefs.getString("title_ja", null);
			String titleFa=prefs.getString("title_fa", null);
			String acceptEn=prefs.getString("accept_en", null);
			String acceptZh=prefs.getString("accept_zh", null);
			String acceptCai=prefs.getString("accept_cai", null);
			String acceptNai=prefs.getString("accept_nai", null);
			String acceptSai=prefs.getString("accept_sai", null);
			String acceptEs=prefs.getString("accept_es", null);
			String acceptAr=prefs.getString("accept_ar", null);
			String acceptFr=prefs.getString("accept_fr", null);
			String acceptMs=prefs.getString("accept_ms", null);
			String acceptRu=prefs.getString("accept_ru", null);
			String acceptBn=prefs.getString("accept_bn", null);
			String acceptPt=prefs.getString("accept_pt", null);
			String acceptPa=prefs.getString("accept_pa", null);
			String acceptDe=prefs.getString("accept_de", null);
			String acceptJa=prefs.getString("accept_ja", null);
			String acceptFa=prefs.getString("accept_fa", null);
			String denyEn=prefs.getString("deny_en", null);
			String denyZh=prefs.getString("deny_zh", null);
			String denyCai=prefs.getString("deny_cai", null);
			String denyNai=prefs.getString("deny_nai", null);
			String denySai=prefs.getString("deny_sai", null);
			String denyEs=prefs.getString("deny_es", null);
			String denyAr=prefs.getString("deny_ar", null);
			String denyFr=prefs.getString("deny_fr", null);
			String denyMs=prefs.getString("deny_ms", null);
			String denyRu=prefs.getString("deny_ru", null);
			String denyBn=prefs.getString("deny_bn", null);
			String denyPt=prefs.getString("deny_pt", null);
			String denyPa=prefs.getString("deny_pa", null);
			String denyDe=prefs.getString("deny_de", null);
			String denyJa=prefs.getString("deny_ja", null);
			String denyFa=prefs.getString("deny_fa", null);
			String createdAt=prefs.getString("createdAt", null);
			String updatedAt=prefs.getString("updatedAt", null);


			// The constructor arguments are positional, so this order must match the
			// ForceUpdateInfo constructor exactly. A swapped pair of strings compiles, but it
			// silently moves values into the wrong fields.
			ForceUpdateInfo info=new ForceUpdateInfo(
					PackageID,
					apiVersion,
					appName,
					marketName,
					packageName,
					versionCode,
					versionName,
					forceStatus,
					listForce,
					dontForce,
					ip,
					date,
					updateUrl,
					isActive,
					colorBackground,
					colorPrimaryText,
					colorSecondText,
					colorOther,
					appId,
					interstitialId,
					interstitialStatus,
					interstitialTime,
					rewardedVideoId,
					rewardedVideoStatus,
					rewardedVideoTime,
					bannerId,
					bannerStatus,
					bannerTime,
					temp1,
					temp2,
					temp3,
					msgEn,
					msgZh,
					msgCai,
					msgNai,
					msgSai,
					msgEs,
					msgAr,
					msgFr,
					msgMs,
					msgRu,
					msgBn,
					msgPt,
					msgPa,
					msgDe,
					msgJa,
					msgFa,
					titleEn,
					titleZh,
					titleCai,
					titleNai,
					titleSai,
					titleEs,
					titleAr,
					titleFr,
					titleMs,
					titleRu,
					titleBn,
					titlePt,
					titlePa,
					titleDe,
					titleJa,
					titleFa,
					acceptEn,
					acceptZh,
					acceptCai,
					acceptNai,
					acceptSai,
					acceptEs,
					acceptAr,
					acceptFr,
					acceptMs,
					acceptRu,
					acceptBn,
					acceptPt,
					acceptPa,
					acceptDe,
					acceptJa,
					acceptFa,
					denyEn,
					denyZh,
					denyCai,
					denyNai,
					denySai,
					denyEs,
					denyAr,
					denyFr,
					denyMs,
					denyRu,
					denyBn,
					denyPt,
					denyPa,
					denyDe,
					denyJa,
					denyFa,
					createdAt,
					updatedAt);



			// defLang is not a constructor argument, so it is assigned after construction.
			info.defLang=defLang;
			UpdateResponse response = new UpdateResponse(info);


			return response;
		}catch (Exception ex){

		}
		// This is reached only when an exception was caught above.
		return null;
	}


	/**
	 * Writes every response field under the key that loadConfig reads, so the two methods must
	 * keep identical key strings. A null field removes its key. A null response or data throws
	 * before apply(), so nothing is written.
	 */
	protected static void saveConfig(Activity activity, UpdateResponse response) {
		try {

			SharedPreferences prefs = activity.getSharedPreferences("Library_ForceUpdate_SharedDB", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// The key spelling is mixed, with camelCase for some fields and snake_case for others.
			// Each key must match its counterpart in loadConfig exactly.
			editor.putString("PackageID", response.data.packageId);
			editor.putString("apiVersion", response.data.apiVersion);
			editor.putString("appName", response.data.appName);
			editor.putString("marketName", response.data.marketName);
			editor.putString("packageName", response.data.packageName);
			editor.putString("versionCode", response.data.versionCode);
			editor.putString("versionName", response.data.versionName);
			editor.putString("forceStatus", response.data.forceStatus);
			editor.putString("listForce", response.data.listForce);
			editor.putString("dontForce", response.data.dontForce);
			editor.putString("ip", response.data.ip);
			editor.putString("date", response.data.date);
			editor.putString("updateUrl", response.data.updateUrl);
			editor.putString("isActive", response.data.isActive);
			editor.putString("color_background", response.data.colorBackground);
			editor.putString("color_primary_text", response.data.colorPrimaryText);
			editor.putString("color_second_text", response.data.colorSecondText);
			editor.putString("color_other", response.data.colorOther);
			editor.putString("app_id", response.data.appId);
			editor.putString("interstitial_id", response.data.interstitialId);
			editor.putString("interstitial_status", response.data.interstitialStatus);
			editor.putString("interstitial_time", response.data.interstitialTime);
			editor.putString("rewarded_video_id", response.data.rewardedVideoId);
			editor.putString("rewarded_video_status", response.data.rewardedVideoStatus);
			editor.putString("rewarded_video_time", response.data.rewardedVideoTime);
			editor.putString("banner_id", response.data.bannerId);
			editor.putString("banner_status", response.data.bannerStatus);
			editor.putString("banner_time", response.data.bannerTime);
			// This persists defLang, which loadConfig restores separately from the constructor
			// arguments.
			editor.putString("def_lang", response.data.defLang);
			editor.putString("temp_1", response.data.temp1);
			editor.putString("temp_2", response.data.temp2);
			editor.putString("temp_3", response.data.temp3);
			editor.putString("msg_en", response.data.msgEn);
			editor.putString("msg_zh", response.data.msgZh);
			editor.putString("msg_cai", response.data.msgCai);
			editor.putString("msg_nai", response.data.msgNai);
			editor.putString("msg_sai", response.data.msgSai);
			editor.putString("msg_es", response.data.msgEs);
			editor.putString("msg_ar", response.data.msgAr);
			editor.putString("msg_fr", response.data.msgFr);
			editor.putString("msg_ms", response.data.msgMs);
			editor.putString("msg_ru", response.data.msgRu);
			editor.putString("msg_bn", response.data.msgBn);
			editor.putString("msg_pt", response.data.msgPt);
			editor.putString("msg_pa", response.data.msgPa);
			editor.putString("msg_de", response.data.msgDe);
			editor.putString("msg_ja", response.data.msgJa);
			editor.putString("msg_fa", response.data.msgFa);
			editor.putString("title_en", response.data.titleEn);
			editor.putString("title_zh", response.data.titleZh);
			editor.putString("title_cai", response.data.titleCai);
			editor.putString("title_nai", response.data.titleNai);
			editor.putString("title_sai", response.data.titleSai);
			editor.putString("title_es", response.data.titleEs);
			editor.putString("title_ar", response.data.titleAr);
			editor.putString("title_fr", response.data.titleFr);
			editor.putString("title_ms", response.data.titleMs);
			editor.putString("title_ru", response.data.titleRu);
			editor.putString("title_bn", response.data.titleBn);
			editor.putString("title_pt", response.data.titlePt);
			editor.putString("title_pa", response.data.titlePa);
			editor.putString("title_de", response.data.titleDe);
			editor.putString("title_ja", response.data.titleJa);
			editor.putString("title_fa", response.data.titleFa);
			editor.putString("accept_en", response.data.acceptEn);
			editor.putString("accept_zh", response.data.acceptZh);
			editor.putString("accept_cai", response.data.acceptCai);
			editor.putString("accept_nai", response.data.acceptNai);
			editor.putString("accept_sai", response.data.acceptSai);
			editor.putString("accept_es", response.data.acceptEs);
			editor.putString("accept_ar", response.data.acceptAr);
			editor.putString("accept_fr", response.data.acceptFr);
			editor.putString("accept_ms", response.data.acceptMs);
			editor.putString("accept_ru", response.data.acceptRu);
			editor.putString("accept_bn", response.data.acceptBn);
			editor.putString("accept_pt", response.data.acceptPt);
			editor.putString("accept_pa", response.data.acceptPa);
			editor.putString("accept_de", response.data.acceptDe);
			editor.putString("accept_ja", response.data.acceptJa);
			editor.putString("accept_fa", response.data.acceptFa);
			editor.putString("deny_en", response.data.denyEn);
			editor.putString("deny_zh", response.data.denyZh);
			editor.putString("deny_cai", response.data.denyCai);
			editor.putString("deny_nai", response.data.denyNai);
			editor.putString("deny_sai", response.data.denySai);
			editor.putString("deny_es", response.data.denyEs);
			editor.putString("deny_ar", response.data.denyAr);
			editor.putString("deny_fr", response.data.denyFr);
			editor.putString("deny_ms", response.data.denyMs);
			editor.putString("deny_ru", response.data.denyRu);
			editor.putString("deny_bn", response.data.denyBn);
			editor.putString("deny_pt", response.data.denyPt);
			editor.putString("deny_pa", response.data.denyPa);
			editor.putString("deny_de", response.data.denyDe);
			editor.putString("deny_ja", response.data.denyJa);
			editor.putString("deny_fa", response.data.denyFa);
			editor.putString("createdAt", response.data.createdAt);
			editor.putString("updatedAt", response.data.updatedAt);

			// The write is asynchronous, and it is the only point where the staged puts take
			// effect.
			editor.apply();
		}catch (Exception ex){

		}
	}

}
