package it.softwares.atools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class contains utilities functions
 * 
 */
public class AppUtils {

	/**
	 * Evaluate a math expression
	 * 
	 * @param str Input expression
	 * @return Math result
	 */
	public static double evaluate(String str) {
		// The string is rewritten in place: each pass collapses one parenthesised group into its
		// numeric value, until no ')' is left.
		String input = str;
		boolean run = true;
		int lastParanthesisPos = 0;
		double val = 0;

		// An empty expression yields 0 instead of reaching Double.parseDouble on an empty string.
		if (input.length() == 0) {
			return 0;
		}

		while (run) {
			// Each for-pass restarts from index 0 after a rewrite, because the substitution
			// changes every later index.
			for (int x = 0; x < input.length(); x++) {
				char c = input.charAt(x);

				// Only the most recent '(' is kept, so the first ')' found closes the innermost
				// group, e.g. "2*(3+(1+1))" reduces "(1+1)" first.
				if (c == '(') {
					lastParanthesisPos = x;
				}

				if (c == ')') {
					String _val1 = input.substring(0, lastParanthesisPos);
					String _val2 = input.substring(lastParanthesisPos + 1, x);
					String _val3 = input.substring(x + 1);

					// Multiplicative operators and '^' are reduced before '+' and '_', which gives
					// them higher precedence inside the group.
					_val2 = reduceOperators(_val2, "*/^");
					_val2 = reduceOperators(_val2, "+_");
					// The parentheses themselves are dropped; only the reduced value is spliced
					// between the prefix and suffix.
					input = _val1 + _val2 + _val3;

					break;
				}

				// The outer loop ends only after a full pass reaches the last character without
				// finding ')'.
				if (x >= input.length() - 1) {
					run = false;
				}
			}
		}

		// After all groups are gone, the same two precedence levels are applied to the remaining
		// flat expression, whose result must parse as a single double.
		input = reduceOperators(reduceOperators(input, "*/^"), "+_");
		val = Double.parseDouble(input);

		return val;
	}

	/**
	 * Apply an operator to two operands ('_' stands for subtraction)
	 * 
	 * @param op Operator
	 * @param op1 First operand
	 * @param op2 Second operand
	 * @return Operation result, 0 for an unknown operator
	 */
	private static double applyOperator(char op, double op1, double op2) {
		// '_' stands for subtraction because '-' is kept as part of a number, so negative operands
		// such as "3_-2" can be read.
		if (op == '/') {
			return op1 / op2;
		} else if (op == '*') {
			return op1 * op2;
		} else if (op == '_') {
			return op1 - op2;
		} else if (op == '+') {
			return op1 + op2;
		} else if (op == '^') {
			return Math.pow(op1, op2);
		}

		return 0;
	}

	/**
	 * Get a device-specific constant selected by the device model
	 * 
	 * @return Float containing device-specific constant, 0 for unknown models
	 */
	public static float getDeviceCalibration() {
		// The value is chosen by matching Build.MODEL, with equals for exact names and contains
		// for model-code fragments; the first matching branch wins, so order matters where
		// fragments overlap.
		float deviceCalibration = 440.58F;

		if (Build.MODEL.equals ("Galaxy Nexus")) {
			deviceCalibration = 315.83F;
		} else if ((Build.MODEL.equals ("Nexus S")) ||
				(Build.MODEL.equals ("HTC Incredible S")) ||
				(Build.MODEL.contains ("GT-I900")) ||
				(Build.MODEL.contains ("SGS-I900")) ||
				(Build.MODEL.contains ("LT15i")) ||
				(Build.MODEL.contains ("SO-01C")) ||
				(Build.MODEL.contains ("U8815")))
		{
			deviceCalibration = 233.24F;
		} else if ((Build.MODEL.equals ("Nexus One")) ||
				(Build.MODEL.contains ("ADR6300")) ||
				(Build.MODEL.contains ("HTC Desire")) ||
				(Build.MODEL.contains ("I8150")))
		{
			deviceCalibration = 252.15F;
		} else if ((Build.MODEL.contains ("GT-P5100")) ||
				(Build.MODEL.contains ("GT-P5110")) ||
				(Build.MODEL.contains ("A500")) ||
				(Build.MODEL.contains ("Xoom")))
		{
			deviceCalibration = 149;
		} else if (Build.MODEL.contains ("I9100")) {
			deviceCalibration = 218;
		} else if ((Build.MODEL.contains ("I9300")) ||
				(Build.MODEL.equals ("m0")))
		{
			deviceCalibration = 306;
		} else if (Build.MODEL.contains ("I9400")) {
			deviceCalibration = 440.58F;
		} else if (Build.MODEL.contains ("G900")) {
			deviceCalibration = 431.94F;
		} else if (Build.MODEL.contains ("G925")) {
			deviceCalibration = 575.92F;
		} else if (Build.MODEL.contains ("G928")) {
			deviceCalibration = 515.30F;
		} else if (Build.MODEL.contains ("GT-N80")) {
			deviceCalibration = 149.45F;
		} else if (Build.MODEL.contains ("SGH-T879")) {
			deviceCalibration = 285;
		} else if (Build.MODEL.equals ("Nexus 4")) {
			deviceCalibration = 317.6F;
		} else if (Build.MODEL.equals ("Nexus 5")) {
			deviceCalibration = 445.03F;
		} else if (Build.MODEL.equals ("Nexus 5x")) {
			deviceCalibration = 423.64F;
		} else if (Build.MODEL.equals ("Nexus 6")) {
			deviceCalibration = 492.82F;
		} else if (Build.MODEL.equals ("Nexus 7")) {
			deviceCalibration = 215;
		} else if (Build.MODEL.equals ("Nexus 10")) {
			deviceCalibration = 300.24F;
		} else if ((Build.MODEL.contains ("HTC Wildfire")) ||
				(Build.MODEL.contains ("S5570")) ||
				(Build.MODEL.contains ("S6102")))
		{
			deviceCalibration = 127.39F;
		} else if ((Build.MODEL.contains ("P500")) ||
				(Build.MODEL.contains ("S5660")) ||
				(Build.MODEL.contains ("A310e")) ||
				(Build.MODEL.contains ("ST21i")))
		{
			deviceCalibration = 180.28F;
		} else if (Build.MODEL.contains ("Archos5")) {
			deviceCalibration = 194;
		} else if (Build.MODEL.contains ("Dell Streak")) {
			deviceCalibration = 187;
		} else if ((Build.MODEL.contains ("S5830")) ||
				(Build.MODEL.contains ("E510")) ||
				(Build.MODEL.contains ("U8650")))
		{
			deviceCalibration = 164.83F;
		} else if (Build.MODEL.contains ("N700")) {
			deviceCalibration = 284.8F;
		} else if (Build.MODEL.contains ("N710")) {
			deviceCalibration = 267.02F;
		} else if (Build.MODEL.contains ("S7500")) {
			deviceCalibration = 158.05F;
		} else if (Build.MODEL.contains ("LT18i")) {
			deviceCalibration = 244.91F;
		} else if ((Build.MODEL.contains ("pyramid")) ||
				(Build.MODEL.contains ("razri")) ||
				(Build.MODEL.contains ("XT890")))
		{
			deviceCalibration = 256.15F;
		} else if (Build.MODEL.contains ("S6500")) {
			deviceCalibration = 176.42F;
		} else if (Build.MODEL.contains ("8800Pro")) {
			deviceCalibration = 245.51F;
		} else if (Build.MODEL.contains ("SH09D")) {
			deviceCalibration = 312.47F;
		} else if (Build.MODEL.contains ("I777")) {
			deviceCalibration = 216.97F;
		} else if (Build.MODEL.contains ("S5360")) {
			deviceCalibration = 133.33F;
		} else if ((Build.MODEL.contains ("S5830")) ||
				(Build.MODEL.contains ("Penta IS703C")) ||
				(Build.MODEL.contains ("T8 3G")))
		{
			deviceCalibration = 133.28F;
		} else if (Build.MODEL.contains ("ZiiO 10")) {
			deviceCalibration = 118.68F;
		} else if ((Build.MODEL.contains ("P1000")) ||
				(Build.MODEL.contains ("ENERGY s7")) ||
				(Build.MODEL.contains ("GT-P310")) ||
				(Build.MODEL.contains ("P3110")))
		{
			deviceCalibration = 169.55F;
		} else if (Build.MODEL.contains ("SK17i")) {
			deviceCalibration = 192.30F;
		} else if ((Build.MODEL.contains ("XT860")) ||
				(Build.MODEL.contains ("LT22i")))
		{
			deviceCalibration = 275.36F;
		} else if (Build.MODEL.contains ("Droid")) {
			deviceCalibration = 264.77F;
		} else if (Build.MODEL.contains ("Z10")) {
			deviceCalibration = 355.41F;
		} else if (Build.MODEL.contains ("Aquaris 5")) {
			deviceCalibration = 220.29F;
		} else if ((Build.MODEL.contains ("I9500")) ||
				(Build.MODEL.contains ("I9505")))
		{
			deviceCalibration = 440.58F;
		} else if ((Build.MODEL.contains ("move 2"))) {
			deviceCalibration = 142.86F;
		} else if ((Build.MODEL.contains ("LT29i")) ||
				(Build.MODEL.contains ("SO-04E")))
		{
			deviceCalibration = 319.26F;
		} else if ((Build.MODEL.contains ("HTC One X"))) {
			deviceCalibration = 312.47F;
		} else if ((Build.MODEL.contains ("ST25i"))) {
			deviceCalibration = 279.9F;
		} else if ((Build.MODEL.contains ("ST26i"))) {
			deviceCalibration = 224.91F;
		} else {
			// Any model not listed ends with 0, so callers must treat 0 as "no constant known".
			deviceCalibration = 0;
		}

		return deviceCalibration;
	}

	/**
	 * Utility for converting dp to px
	 * 
	 * @param dp Value in dp to convert
	 * @param context Current application context
	 * @return Value in px
	 */
	public static float dpToPx(float dp, Context context) {
		// Android's baseline density is 160 dpi, so on a 320 dpi screen 10 dp becomes 20 px.
		return (dp * ((float) context.getResources ().getDisplayMetrics ().densityDpi / 160F));
	}

	/**
	 * Convert YUV values to RGB values
	 * 
	 * @param yuv Bytearray containing the yuv values
	 * @param width Width of the input image
	 * @param height Height of the input image
	 * @param x X coordinate of the pixel for which the conversion will be done
	 * @param y Y coordinate of the pixel for which the conversion will be done
	 * @return ARGB color of the pixel
	 */
	public static int yuvToRgb(byte[] yuv, int width, int height, int x, int y) {
		int r, g, b, yy, u, v;
		// The frame is laid out as width*height luma bytes followed by interleaved chroma rows,
		// one chroma row per two image rows; this is the offset of the chroma pair for x and y.
		int uvp = (x & ~1) + (width * height + (y >> 1) * width);
		// Luma is masked to 0..255 because Java bytes are signed, then offset by 16 and clamped at
		// 0.
		yy = (0xff & ((int) yuv[y * width + x])) - 16;
		if (yy < 0) {
			yy = 0;
		}

		// Each chroma pair serves two columns, so an odd column reads the pair of the column before.
		// Chroma pairs are read V first, then U, each centred on 0 by subtracting 128.
		v = (0xff & yuv[uvp++]) - 128;
		u = (0xff & yuv[uvp++]) - 128;

		// Coefficients are fixed-point, scaled by 1024: 1192 is about 1.164, 1634 about 1.596, so
		// channels lie in 0..262143 (18 bits) after clamping.
		int y1192 = 1192 * yy;
		r = (y1192 + 1634 * v);
		g = (y1192 - 833 * v - 400 * u);
		b = (y1192 + 2066 * u);

		// Clamping keeps each channel within 18 bits so the shifts below extract exactly 8 bits
		// per channel.
		if (r < 0) {
			r = 0;
		} else if (r > 262143) {
			r = 262143;
		}

		if (g < 0) {
			g = 0;
		} else if (g > 262143) {
			g = 262143;
		}

		if (b < 0) {
			b = 0;
		} else if (b > 262143) {
			b = 262143;
		}

		// r<<6 moves bits 10..17 into the red byte, g>>2 into green and b>>10 into blue; alpha is
		// forced to fully opaque. E.g. yy=219 with u=v=0 gives 261048, which maps to 0xFFFEFEFE.
		return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
	}

	/**
	 * Rotate a bitmap
	 * 
	 * @param src Source bitmap
	 * @param angle Rotation angle in degrees
	 * @param is_last If true, the bitmap is also flipped vertically
	 * @return Rotated bitmap
	 */
	public static Bitmap rotateBitmap(Bitmap src, int angle, boolean is_last) {
		// Angle 0 or a null bitmap returns the input unchanged, so is_last is ignored when angle
		// is 0.
		if ((angle == 0) || (src == null)) {
			return src;
		}

		Matrix m = new Matrix();
		// Rotation is about the bitmap centre; createBitmap then sizes the result to the rotated
		// bounds.
		m.setRotate (angle, (float) src.getWidth () / 2, (float) src.getHeight () / 2);

		if (is_last) {
			// preScale applies the vertical flip before the rotation.
			m.preScale (1, -1);
		}

		try {
			Bitmap b = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
			src = b;
		} catch (OutOfMemoryError e) {
			throw e;
		}

		return src;
	}

	/**
	 * Get the most appropiate preview size for a given resolution
	 * 
	 * @param sizes List containing all available Camera.Size objects
	 * @param w Display width in px
	 * @param h Display height in px
	 * @return Optimal Camera.Size object
	 */
	public static Camera.Size getOptimalPreviewSize (List sizes, int w, int h) {
		// Sizes whose aspect ratio differs from w/h by more than 0.2 are skipped in the first
		// pass; among the rest the height closest to h wins.
		final double ASPECT_TOLERANCE = 0.2;
		double targetRatio = (double) w / (double) h;
		// The target ratio is computed before this check, so h of 0 gives an infinite ratio rather
		// than an exception.
		if (sizes == null) return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;
		for (final Iterator<?> it = sizes.iterator(); it.hasNext();) {
			final Camera.Size size = (Camera.Size) it.next();

			final double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}
		// If no size fits the aspect tolerance, the second pass ignores aspect and picks the
		// height closest to h; only an empty list yields null here.
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (final Iterator<?> it = sizes.iterator(); it.hasNext();) {
				final Camera.Size size = (Camera.Size) it.next();

				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Create a toast with a custom style
	 * 
	 * @param context Application context
	 * @param text String containing toast text
	 * @param length Toast length
	 * @return Generated toast object
	 */
	public static Toast makeStyledToast(Context context, String text, int length) {
		Toast toast = Toast.makeText(context, text, length);
		int textColour = Color.argb(255, 244, 101, 63);
		int textSize = 23;

		toast.setGravity(Gravity.CENTER, 0, 0);

		View toastView = toast.getView();
		if (toastView == null) return toast; // text toasts have no view on newer Android
		// Relies on the default toast view containing a TextView with id android.R.id.message.
		TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
		toastMessage.setTextSize(textSize);
		toastMessage.setTextColor(textColour);
		toastMessage.setGravity(Gravity.CENTER);

		return toast;
	}

	/**
	 * Search in a string a specific set of operators and apply them to the
	 * operation
	 * 
	 * @param input Input string containing operation
	 * @param str Operators to apply
	 * @return String containing the reduced operation
	 */
	private static String reduceOperators(String input, String str) {
		// Repeatedly finds the leftmost operator from str, replaces "op1 X op2" with its result
		// and rescans, so operators of one level are applied left to right.
		String value = input;
		boolean run = true;
		int prefixEnd = 0;
		int lastOperandPos = 0;

		while (run) {
			for (int x = 0; x < value.length(); x++) {
				char c = value.charAt(x);

				if (containsChar(c, str) == true) {
					// An operator at index 0 stops the reduction, which is how a leading sign or a
					// lone result ends the loop.
					if (x == 0) {
						run = false;
						break;
					}

					/* Search first operand */
					String _op = "";
					// The scan backwards collects digits, '.', '-' and the 'E' of E-notation until
					// another character; prefixEnd ends at the last index kept as prefix.
					int firstOperandPos = prefixEnd;
					prefixEnd = x;

					while (true) {
						// Reaching the string start sets prefixEnd to one before the operand's
						// first character, so the prefix slice below is empty.
						if (--prefixEnd < 0) {
							prefixEnd = firstOperandPos - 1;
							break;
						}

						char v = value.charAt(prefixEnd);

						if (containsChar(v, "-.0123456789E") == false) {
							break;
						}

						_op = v + _op;
						firstOperandPos = prefixEnd;
					}

					double op1 = Double.parseDouble(_op);

					/* Search second operand */
					_op = "";

					// The forward scan advances x past the second operand; lastOperandPos marks
					// its last character so the suffix slice begins after it.
					while (++x < value.length()) {
						char v = value.charAt(x);

						if (containsChar(v, "-.0123456789E") == false) {
							break;
						}

						_op = _op + v;
						lastOperandPos = x;
					}

					double op2 = Double.parseDouble(_op);

					/* Apply operator */
					String _val1 = value.substring(0, prefixEnd + 1);
					String _val2 = value.substring(lastOperandPos + 1);

					// The double result is concatenated as text, e.g. "2*3+1" becomes "6.0+1"
					// before the '+' level runs.
					value = _val1 + applyOperator(c, op1, op2) + _val2;
					break;
				}

				if (x >= value.length() - 1) {
					run = false;
				}
			}
		}
		return value;
	}

	/**
	 * Read the body from an HTTPUrlConnection
	 * 
	 * @param conn HttpURLConnection
	 * @return String containing read body
	 */
	public static String readResponse(HttpURLConnection conn) {
		InputStream bis = null;
		String res = null;
		// readLine strips line terminators, so the lines are joined without separators.
		StringBuffer response = new StringBuffer();

		try {
			bis = new BufferedInputStream(conn.getInputStream());
			BufferedReader rd = new BufferedReader(new InputStreamReader(bis));
            String line;

			while ((line = rd.readLine()) != null) {
                response.append(line);
			}

            // Any exception leaves res null, so null means the body could not be read.
            res = response.toString();
		} catch (Exception e) {
		} finally {
			// Closing the buffered stream also closes the reader built on it.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
		}

		return res;
	}

	/**
	 * Create a shortcut in the launcher for an application
	 * 
	 * @param ctx Current application context
	 * @param cls Activity class
	 * @param title Shortcut title
	 * @param icon ID of the icon bitmap
	 */
	public static void createShortcut(Context ctx, Class cls, String title, int icon) {
	    Intent shortcutIntent = new Intent(ctx.getApplicationContext(), cls);
	    // CLEAR_TOP with NEW_TASK brings an existing instance of the activity to the front instead
	    // of stacking another.
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	    Intent intent = new Intent();
	    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
	    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
	        Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(), icon));
	    // The shortcut is requested by a broadcast to the launcher; whether it is created depends
	    // on the launcher.
	    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

	    ctx.getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * Copy text to clipboard
	 * 
	 * @param ctx Current application context
	 * @param text Text to copy
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context ctx, String text) {
		// API 11 introduced ClipData in android.content.ClipboardManager; older releases only have
		// the text-based android.text version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			try {
				android.content.ClipboardManager cbM = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);            
				ClipData clip = ClipData.newPlainText("aTools", text);
				cbM.setPrimaryClip(clip);
			} catch(Exception e) {
				// Ignore
			}
		} else {
			android.text.ClipboardManager cbM = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			cbM.setText (text);
		}
		
		// The toast is shown on both paths, including when the newer clipboard call threw and was
		// ignored.
		makeStyledToast (ctx, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Animate a view
	 * 
	 * @param v View to animate
	 * @param anim Animation ID (XML file)
	 * @param context Current application context
	 */
	public static void animateView(View v, int anim, Context context) {
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, anim);

		if ( null != hyperspaceJumpAnimation ) {
			// The duration from the XML resource is overridden with 100 ms.
			hyperspaceJumpAnimation.setDuration(100);
			v.startAnimation(hyperspaceJumpAnimation);
		}
	}

	/**
	 * Delete a directory and all its content (recursive)
	 * 
	 * @param fileOrDirectory Directory to delete
	 */
	public static void deleteRecursive(File fileOrDirectory) {
	    // Children are deleted first because a directory can only be removed once empty.
	    if (fileOrDirectory.isDirectory()) {
	        for (File child : fileOrDirectory.listFiles()) {
	            deleteRecursive(child);
	        }
	    }
	    fileOrDirectory.delete();
	}

	/**
	 * Copy a file or a directory and all its content (recursive)
	 * 
	 * @param sourceFile Copy source
	 * @param destinationFile Copy destination
	 * @throws IOException
	 */
	public static void copyRecursive (File sourceFile, File destinationFile) throws IOException {
		if (sourceFile.isDirectory() == false) {
			InputStream in = new FileInputStream(sourceFile);
			OutputStream out = null;
			try {
				out = new FileOutputStream(destinationFile);
				byte[] buf = new byte[1024];
				int len;

				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
				if (out != null) out.close();
			}

			return;
		}

		// The destination directory is created only if missing; an existing one is merged into.
		if (destinationFile.exists () == false ) {
			destinationFile.mkdir();
		}

		String[] directoryList = sourceFile.list();
		int filesNumber = sourceFile.listFiles().length;

		// Names come from list() while the count comes from listFiles(), so both must describe the
		// same directory contents.
		for (int x = 0; x < filesNumber; x++) {
			copyRecursive (new File(sourceFile, directoryList[x]), new File(destinationFile, directoryList[x]));
		}
	}

	/**
	 * Report an exception to the server
	 * 
	 * @param ex Exception object
	 */
	public static void reportBug(Exception ex) {
		new BugReportTask(ex).start();
	}

	/**
	 * Checks if a character is contained in a string
	 * 
	 * @param s String to check
	 * @param inputString Input string
	 * @return True on success, otherwise false
	 */
	private static boolean containsChar(char s, String inputString) {
		boolean found = false;

		for (int i = 0; i < inputString.length(); i++) {
			if (inputString.charAt(i) == s) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Check if the device is a tablet
	 *
	 * @param ctx Current application context
	 * @return True if the device is a tablet, otherwise false
	 */
	public static boolean isTablet(Context ctx) {
		boolean isTablet = false;

		if (Build.MODEL.contains("GT-P") ||
				ctx.getResources().getText(R.string.screen_type).equals("TABLET")) {
			isTablet = true;
		}

		return isTablet;
	}

	/**
	 * Unzip a file
	 * 
	 * @param dest Exit file
	 * @param zipFile Compressed file
	 * @return True on success, otherwise false
	 */
	public static boolean unzip(String dest, File zipFile) {
		boolean status = false;

		try {
			if (zipFile.exists()) {
				// A trailing slash is added so entry names are appended as children of dest.
				if (dest.endsWith("/") == false) {
					dest += "/";
				}

				if (new File(dest).exists() == false) {
					new File(dest).mkdirs();
				}

				String destPath = new File(dest).getCanonicalPath();
				// The prefix ends with the separator so a sibling like "/out2" does not pass a
				// check for "/out".
				String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;

				FileInputStream fis = new FileInputStream(zipFile);
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
				ZipEntry ze;
				byte[] buffer = new byte[1024];

				while ((ze = zis.getNextEntry()) != null) {
					String filename = ze.getName();
					File outFile = new File(dest + filename);
					String outPath = outFile.getCanonicalPath();

					// Entries whose canonical path leaves the destination (e.g. "../x") abort the
					// whole extraction, which then returns false.
					if (!outPath.equals(destPath) && !outPath.startsWith(destPrefix)) {
						throw new IOException("Zip entry outside of destination directory: " + filename);
					}

					if (ze.isDirectory()) {
						outFile.mkdirs();
						continue;
					}

					// Parent directories are made here too: an archive may list no directory entries.
					outFile.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(outFile);

					int count;
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}

					fout.close();
					zis.closeEntry();
				}

				zis.close();
				status = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Create a zip from files
	 * 
	 * @param files ArrayList containing a list of files to compress
	 * @param zipFile File to compress in
	 * @return True on success, otherwise false
	 */
	public static boolean zipFiles (ArrayList files, File zipFile) {
		boolean status = false;

		try {
			FileOutputStream outputStream = new FileOutputStream(zipFile);
			ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));

			byte[] data = new byte[2048];

			for (int j = 0; j < files.size(); j++) {
				FileInputStream fileInputStream = new FileInputStream((File) files.get(j));
				BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);

				// Each entry is named after the file's last path component only, so files with
				// equal names in different directories give equal entry names.
				ZipEntry entry = new ZipEntry(((File) files.get(j)).toString().substring(((File) files.get(j)).toString().lastIndexOf("/") + 1));
				zipOutputStream.putNextEntry(entry);

				int count;
				while ((count = bufferedInputStream.read(data, 0, 2048)) != -1) {
					zipOutputStream.write(data, 0, count);
				}

				bufferedInputStream.close();
			}

			zipOutputStream.close();
			status = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return status;
	}

	/**
	 * Split a time value and return a string array containing the formatted
	 * values
	 * 
	 * @param time_val Time value to split (ms)
	 * @return Formatted values
	 */
	public static String[] splitDuration(int time_val) {
		String[] values = new String[5];

		// Integer division already truncates, so e.g. 90061001 ms splits into 1 ms, 1 s, 1 min, 1
		// h and 1 day.
		int tmp_seconds = (int) Math.floor(time_val / 1000);
		int ms = time_val - (tmp_seconds * 1000);
		int min = (int) Math.floor(tmp_seconds / 60);
		int seconds = tmp_seconds - (min * 60);
		int hours = (int) Math.floor(min / 60);
		min -= (hours * 60);
		int days = (int) Math.floor(hours / 24);
		hours -= (days * 24);

		// Order is ms, seconds, minutes, hours, days; values are unpadded.
		values[0] = String.valueOf(ms);
		values[1] = String.valueOf(seconds);
		values[2] = String.valueOf(min);
		values[3] = String.valueOf(hours);
		values[4] = String.valueOf(days);

		return values;
	}

	/**
	 * Check if external storage is available
	 * 
	 * @param c Application context
	 * @return True on success, otherwise false
	 */
	public static Boolean checkExternalStorage(Context c) {
		String state = Environment.getExternalStorageState ();
		// States not listed keep status true without any message.
		Boolean status = true;

		if(state.equals (Environment.MEDIA_MOUNTED)) { status = true; }
		else if(state.equals (Environment.MEDIA_MOUNTED_READ_ONLY)) { Toast.makeText (c, "Warning, the SDCard it's only in read mode.\nthis does not result in malfunction of the read aplication",  Toast.LENGTH_LONG).show (); status = true; }
		else if(state.equals (Environment.MEDIA_NOFS)) { Toast.makeText (c, "Error, the SDCard can be used, it has not a corret format or is not formated.",  Toast.LENGTH_LONG).show (); status = false; }
		else if(state.equals (Environment.MEDIA_REMOVED)) {  Toast.makeText (c, "Error, the SDCard is not found, to use the reader you need insert a SDCard on the device.",  Toast.LENGTH_LONG).show (); status = false; }
		else if(state.equals (Environment.MEDIA_SHARED)) { Toast.makeText (c, "Error, the SDCard is not mounted beacuse is using connected by USB. Plug out and try again.",  Toast.LENGTH_LONG).show (); status = false; }
		else if(state.equals (Environment.MEDIA_UNMOUNTABLE)) { Toast.makeText (c, "Error, the SDCard cant be mounted.\nThe may be happend when the SDCard is corrupted or crashed.",  Toast.LENGTH_LONG).show (); status = false; }
		else if(state.equals (Environment.MEDIA_UNMOUNTED)) { Toast.makeText (c, "Error, the SDCArd is on the device but is not mounted.Mount it before use the app.",  Toast.LENGTH_LONG).show (); status = false; }

		return status;
	}

	/**
	 * Generate a random ASCII string
	 * 
	 * @param length String length
	 * @return String containing the generated random string
	 */
	public static String randomString (int length) {
		Random random = new Random();
		StringBuilder stringBuilder = new StringBuilder(length);
		// The 62-character alphabet is drawn uniformly with java.util.Random, which is not a
		// cryptographic generator.
		String alphabet = "0123456789AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz";

		for (int loop_val = 0; loop_val < length; loop_val++) {
			stringBuilder.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}

		return stringBuilder.toString();
	}

	/**
	 * Check if a package is installed
	 * 
	 * @param context Current application context
	 * @param packageName Name of the package to check
	 * @return True on success, otherwise false
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager ();
		boolean installed = false;

		try {
			// Only the NameNotFoundException outcome matters; the returned info is discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	/**
	 * Check if a string is a number
	 * 
	 * @param str Input string
	 * @return True on success, otherwise false
	 */
	public static boolean isNumeric(String str) {
		boolean s = true;

		try {
			// Anything Double.parseDouble accepts counts as numeric, including "NaN", "1e5" and
			// surrounding whitespace; a null input throws instead of returning false.
			Double.parseDouble(str);
		} catch(NumberFormatException nfe) {
			s = false;
		}

		return s;
	}

	/**
	 * Compute the MD5 value for a given string
	 * 
	 * @param text Input string to convert
	 * @return String containing the MD5 value
	 */
	public static String md5(String text) {
		String digest = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] bytes = md.digest(text.getBytes());
			StringBuffer stringBuffer = new StringBuffer();
			for ( int i = 0; i < bytes.length; i ++)
				stringBuffer.append(Integer.toHexString(bytes[i] & 0xFF | 0x100).substring(1,3));
			digest = stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			// Ignore
		}

		// Returns null only if MD5 is unavailable.
		return digest;
	}
}
