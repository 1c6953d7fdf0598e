/*
 * An abstract FrameLayout base for ad views. It holds the display settings: placement type, banner
 * type, entry/exit animation, listener, test mode and whether MR is shown in-app. Each setter
 * accepts only a fixed set of values rebuilt at run time by decodeString, and replaces any other
 * input with a default after logging it. createAnimation turns the stored animation setting into
 * an Android Animation. Subclasses supply initialisation, ad fetching, parsing, loading, sizing
 * and timer handling.
 */
package com.calnevel.assxqx4;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.json.JSONObject;

abstract class AdViewBase extends FrameLayout {
	// Encoded string data, read by decodeString
	private static final byte[] encodedStrings = {6, 11, 38, -2, -1, 2, 0, -15, 19, -4, -9, -6, 5, -9, 14, -8, -1, 5, -8, 4, -12, 6, -2, -1, 2, 10, 37, 8, -21, 11, -3, -5, -68, 65, 13, -5, 4, -12, 19, -11, 6, -1, -78, 84, 5, -9, -11, -43, -26, 5, 6, -15, 13, 1, 1, -11, 11, -11, -8, 11, -5, 1, -17, 5, 11, 8, -9, 5, -2, -3, 5, -9, -8, -1, 5, 12, -8, -14, 19, -13, -2, 17, -19, 13, -7, 5, -7, -5, 3, 1, -7, 1, 14, -21, 21, -5, -16, 19, -9, -2, 1, 12, 5, -13, 15, 0, -15, 3, 37, 8, -21, 11, -3, -5, -68, 80, -4, -11, 2, 2, 8, -8, 9, 6, -84, 84, 5, -9, -11, -69, 70, 9, 3, -82, 82, -9, -6, 5, -72, 77, -8, -1, 5, -8, -39, -26, -1, 20, 37, 8, -21, 11, -3, -5, -68, 66, -1, 13, 0, -9, 13, -82, 84, 5, -9, -11, -43, -26};
	/**
	 * Masked with constants to derive decodeString offsets, so changing it changes every decoded
	 * string, including the values the setters accept.
	 */
	private static int decodeKey = 125;
    protected static final String BANNER_TYPE_TEXT = "text";
	protected static final String BANNER_TYPE_IMAGE = "image";
    static final String AD_TYPE_BAU = "BAU";
    static final String AD_TYPE_BACC = "BACC";
    static final String AD_TYPE_BACM = "BACM";
    public static final String ANIMATION_TYPE_TOP_DOWN = "top_down";
    public static final String ANIMATION_TYPE_LEFT_TO_RIGHT = "left_to_right";
    public static final String ANIMATION_TYPE_FADE = "fade";
    public static final String PLACEMENT_TYPE_INLINE = "inline";
    public static final String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";
    public static final String BANNER_TYPE_IN_APP_AD = "inappad";
    public static final String BANNER_TYPE_RICH_MEDIA = "rich_media";
    public static final String BANNER_TYPE_MEDIUM_RECTANGLE = "medium_rectangle";
    protected String bannerAnimation;
    /**
     * Starts at the same decoded value that setPlacementType falls back to, so the field holds an
     * accepted value before any setter runs.
     */
    protected String placementType = decodeString(decodeKey & 0x1d3, encodedStrings[88], encodedStrings[1]);
    /**
     * Read once per instance; setNewAdListener restores this global listener when handed null.
     */
    protected AdListener adListener = AdConfig.getAdListener();
    /**
     * Starts at the same decoded value that setBannerType falls back to.
     */
    protected String bannerType = decodeString(46, encodedStrings[19], encodedStrings[1]);
    protected boolean canShowMR = false;
    /**
     * Copied from AdConfig at construction, so later changes there do not reach an existing view.
     */
    protected boolean isTestMode = AdConfig.isTestMode();
    protected static final int EVENT_BANNER_IMPRESSION = 14;
    static final int REFRESH_AD = 30;
    static final int TEXT_COLOR_DEFAULT = -1;
    protected static final int EVENT_BANNER_ERROR = 89;
    /**
     * Width/height pairs: tablet 728x90, mobile 320x50, medium rectangle 300x250.
     */
    static final int BANNER_HEIGHT_TABLET = 90;
    static final int BANNER_HEIGHT_MOBILE = 50;
    protected static final int EVENT_BANNER_CLICK = 13;
    static final int BANNER_WIDTH_TABLET = 728;
    static final int BANNER_MEDIUM_RECTANGLE_HEIGHT = 250;
    static final int BANNER_WIDTH_MOBILE = 320;
    static final int BACKGROUND_COLOR_DEFAULT = 0;
    static final int BANNER_MEDIUM_RECTANGLE_WIDTH = 300;
	protected abstract void updateTimer();
    protected abstract void resizeBanner(String adType, int width, int height);
	protected abstract int getAdWidth();
    /**
     * Receives the placement type alongside the config, so subclasses can parse differently per
     * placement.
     */
    protected abstract void parseAd(JSONObject jSONconfig, String placementType);
	protected abstract int getAdHeight();
    protected abstract void loadBannerAd();
	protected abstract void loadRichMediaAd();
	protected abstract void getAd();
	public abstract void loadAd();
	public abstract void stopAd();
	protected abstract void init() throws Exception;
    /**
     * Field initialisers, including the decodeString calls and AdConfig reads, run after each
     * super constructor returns.
     */
    public AdViewBase(Context context, AttributeSet attrs) { super(context, attrs); }
	protected AdViewBase(Context context) { super(context); }
	public AdViewBase(Activity activity) { super(activity); }
	interface AdEventListener {
        void notifyAdEvent();
	}
	interface AnimationListener {
		void onAnimationFinished();
	}
	/**
	 * bannerAnimation stays null until this is called, and createAnimation returns null for null.
	 */
	public void setBannerAnimation(String animationType) {
		// Three accepted values; the same three expressions select the branches in
		// createAnimation, so any stored value matches one branch.
		if (animationType != null &&
				(animationType.equals(decodeString(decodeKey & 0xbf, encodedStrings[53], encodedStrings[14])) ||
						animationType.equals(decodeString(58, encodedStrings[25], encodedStrings[27])) ||
						animationType.equals(decodeString(decodeKey & 0x1da, encodedStrings[12], encodedStrings[6])))) {
			this.bannerAnimation = animationType;
		} else {
			// Logs a decoded prefix plus the rejected value, printed as "null" for null input.
			AdLog.log(decodeString(decodeKey - 3, encodedStrings[94], -encodedStrings[47]) + animationType);
			// The fallback is the first accepted value, which createAnimation maps to a fade.
			this.bannerAnimation = decodeString(decodeKey & 0xbf, encodedStrings[53], encodedStrings[14]);
		}
	}
	/**
	 * Sets the placement type; unsupported values fall back to the default one.
	 */
	public void setPlacementType(String placementType) {
		// Only two placement values are accepted; null or anything else goes to the else branch.
		if (placementType != null && (placementType.equals(decodeString(decodeKey & 0x1d3, encodedStrings[88], encodedStrings[1])) || placementType.equals(decodeString(99, encodedStrings[122], encodedStrings[1])))) {
			this.placementType = placementType;
		} else {
			// decodeKey & 0xaa is 125 & 170 = 40, so the message starts at table index 108 with
			// length 36, giving 39 characters.
			int offset = decodeKey & 0xaa;
			AdLog.log(decodeString(offset, offset - 4, -encodedStrings[47]) + placementType);
			this.placementType = decodeString(decodeKey & 0x1d3, encodedStrings[88], encodedStrings[1]);
		}
	}
	/**
	 * Sets the banner type; unsupported values fall back to the default one.
	 */
	public void setBannerType(String bannerType) {
		// Three accepted banner types; the first is also the initial value and the fallback.
		if (bannerType != null &&
				(bannerType.equals(decodeString(46, encodedStrings[19], encodedStrings[1])) ||
						bannerType.equals(decodeString(decodeKey & 0x1ce, encodedStrings[34], -encodedStrings[84])) ||
						bannerType.equals(decodeString(138, -encodedStrings[84], encodedStrings[5])))) {
			this.bannerType = bannerType;
		} else {
			AdLog.log(decodeString((encodedStrings[6]), (encodedStrings[6]|18), -encodedStrings[47]) + bannerType);
			this.bannerType = decodeString(46, encodedStrings[19], encodedStrings[1]);
		}
	}
	/**
	 * Only stores the flag; no code here reads it.
	 */
	public void showMRinInApp(boolean showMRinInApp) {
		this.canShowMR = showMRinInApp;
	}

	/**
	 * Null never clears the listener; it restores the global one from AdConfig.
	 */
	public void setNewAdListener(AdListener adListener) {
		if (adListener != null) {
			this.adListener = adListener;
		} else {
			this.adListener = AdConfig.getAdListener();
		}
	}

	/**
	 * isAdOut selects exit animations, otherwise entry ones. The fade value gives alpha over 700
	 * ms out and 1200 ms in. The other two values slide by one full parent width or height over
	 * 900 ms with acceleration. Callers must handle a null result.
	 */
	protected Animation createAnimation(boolean isAdOut) {
		Animation animation = null;
		if (isAdOut) {
			if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(decodeKey & 0xbf, encodedStrings[53], encodedStrings[14]))) {
				animation = new AlphaAnimation(1, 0);
				animation.setDuration(700);
			} else if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(58, encodedStrings[25], encodedStrings[27]))) {
				// X moves from 0 to 1.0 of the parent width, pushing the view off to the right.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			} else if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(decodeKey & 0x1da, encodedStrings[12], encodedStrings[6]))) {
				// Y moves from 0 to 1.0 of the parent height, pushing the view off the bottom.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		} else {
			if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(decodeKey & 0xbf, encodedStrings[53], encodedStrings[14]))) {
				animation = new AlphaAnimation(0, 1);
				animation.setDuration(1200);
			} else if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(58, encodedStrings[25], encodedStrings[27]))) {
				// Starts one parent width to the left and slides in to its resting position.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			} else if ((bannerAnimation != null) && bannerAnimation.equals(decodeString(decodeKey & 0x1da, encodedStrings[12], encodedStrings[6]))) {
				// Starts one parent height above and slides down into place.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}
		return animation;
	}

    // Builds a string from running sums over encodedStrings, starting at index 148 - offset.
    private static String decodeString(int offset, int length, int seed) {
		// The first output byte is 116 - seed; each later byte adds the next table entry to the
		// running sum.
		int value = 116 - seed;
		byte[] data = encodedStrings;
		// Every call reads length + 2 entries from 148 - offset onward. For offset 40 and length
		// 36 that is indices 108 through 145; going past the table end throws
		// ArrayIndexOutOfBoundsException.
		int index = 148 - offset;
		// Three bytes more than length: the seed byte plus length + 2 summed bytes.
		byte[] decoded = new byte[length + 3];
		int position = 0;
		if (data == null) {
			value = index + decoded.length;
			index++;
		}
		while (true) {
			// The cast keeps only the low eight bits of the running sum, so overflow wraps.
			decoded[position] = ((byte) value);
			if (++position == decoded.length) {
				break;
			}
			value += data[index];
			++index;
		}
		// The hibyte constructor with 0 maps each byte to a char from 0 to 255. intern makes
		// repeated calls return one shared instance.
		return new String(decoded, 0).intern();
	}
}
