/*
 * Shows bundled HTML pages in a WebView and adjusts their text size. Pages come from raw
 * resources. loadHtml reads one as text, and loadEncryptedHtml decrypts one with DES in CBC mode
 * first; both pass the result to loadDataWithBaseURL. An instance binds one WebView, one resource
 * and a Context, and keeps the current text zoom in mCurrentZoom, which the font methods step and
 * apply to the WebView's settings. The static loadHtml does the same plain load without an
 * instance.
 */
package com.obdarel.linuxreferencelite.content;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.webkit.WebView;
import android.widget.Toast;

import com.obdarel.linuxreferencelite.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HtmlLoader {

	private WebView webView;
	private int resourceId;
	/**
	 * Text zoom as a percentage, as setTextZoom takes it; 100 is only the starting value here and
	 * is not applied to the WebView until a zoom method runs.
	 */
	private int mCurrentZoom = 100;
	private static final int MAXZOOMLEVEL = 200;
	private static final int MINZOOMLEVEL = 60;

	private Context _context;

	public HtmlLoader(WebView webView, int resourceId, Context context) {
		this.webView = webView;
		this.resourceId = resourceId;
		this._context = context;
		// These enable zooming of the page itself, which is separate from the text zoom that the
		// font methods set.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

	}

	public int getCurrentZoomLevel() {
		return mCurrentZoom;
	}

	public void setCurrentZoomLevel(int zoomLevel) {
		// No range check here; MINZOOMLEVEL and MAXZOOMLEVEL apply only in increaseFont and
		// decreaseFont.
		mCurrentZoom = zoomLevel;
		webView.getSettings().setTextZoom(mCurrentZoom);

	}

	public void increaseFont() {
		// Steps of 20 from the default 100 reach 120, 140, 160, 180 and 200; at 200 this test
		// fails and only the toast shows.
		if (mCurrentZoom < MAXZOOMLEVEL) {
			mCurrentZoom += 20;
			webView.getSettings().setTextZoom(mCurrentZoom);
		} else
			Toast.makeText(_context, _context.getString(R.string.msg_zoom_level_max), Toast.LENGTH_SHORT).show();
	}

	public void decreaseFont() {
		// From 100 the steps reach 80 and then 60, after which further calls only show the toast.
		if (mCurrentZoom > MINZOOMLEVEL) {
			mCurrentZoom -= 20;
			webView.getSettings().setTextZoom(mCurrentZoom);
		} else
			Toast.makeText(_context, _context.getString(R.string.msg_zoom_level_min), Toast.LENGTH_SHORT).show();
	}

	public static void loadHtml(WebView webView, int resourceId, Context context) {
		InputStream pageStream;
		pageStream = context.getResources().openRawResource(resourceId);
		BufferedReader rd = null;
		String str;
		StringBuilder htmlstring = new StringBuilder();
		try {
			rd = new BufferedReader(new InputStreamReader(pageStream));
			// readLine strips line endings, so each line gets its break back.
			while ((str = rd.readLine()) != null)
				htmlstring.append(str).append('\n');
			// An empty base URL is passed with UTF-8 declared; if reading fails, the exception is
			// printed and nothing is loaded.
			webView.loadDataWithBaseURL("", htmlstring.toString(), "text/html", "UTF-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the raw resource stream beneath it.
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadHtml() {
		InputStream pageStream;
		pageStream = _context.getResources().openRawResource(resourceId);
		BufferedReader rd = null;
		String str;
		StringBuilder htmlstring = new StringBuilder();
		try {
			rd = new BufferedReader(new InputStreamReader(pageStream));
			while ((str = rd.readLine()) != null)
				htmlstring.append(str).append('\n');
			webView.loadDataWithBaseURL("", htmlstring.toString(), "text/html", "UTF-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadEncryptedHtml() {
		try {

			// DES works on 8-byte blocks, so the key and IV below are 8 bytes each, and
			// PKCS5Padding lets doFinal strip the padding.
			String algorithm = "DES/CBC/PKCS5Padding";
			byte[] iv = { (byte) 0x0A, (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x0B, (byte) 0x0C, (byte) 0x0D };
			SecretKey key = new SecretKeySpec(new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 }, "DES");
			Cipher cipher = null;

			cipher = Cipher.getInstance(algorithm);
			IvParameterSpec ips = new IvParameterSpec(iv);

			cipher.init(Cipher.DECRYPT_MODE, key, ips);

			AssetFileDescriptor fd = _context.getResources().openRawResourceFd(resourceId);
			// The resource's byte length sizes the buffer to hold the whole file for a single
			// doFinal call.
			int assetlen = (int) fd.getLength();
			InputStream pageStream = fd.createInputStream();
			BufferedInputStream istream = new BufferedInputStream(pageStream);

			byte[] encryptedBytes = new byte[assetlen];

			istream.read(encryptedBytes, 0, assetlen);

			// Decrypts and unpads in one step; input not encrypted with this key and IV normally
			// fails here with BadPaddingException, which is printed, and nothing is loaded.
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			// new String decodes with the platform default charset.
			String encryptedString = new String(decryptedBytes);

			webView.loadDataWithBaseURL("", encryptedString, "text/html", "UTF-8", "");

			try {
				pageStream.close();
				fd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

	}
}
