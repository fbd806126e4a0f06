/*
 * Static helpers for package checks: dotted version comparison, reading this app's signature info,
 * hashing the first signature to lowercase hex MD5, folding that hash into a numeric id, and
 * testing whether the assistant package is installed at 5.3.1 or later. VersionCheckRequest chains
 * getOwnPackageInfo, getSignatureMd5 and hashToId.
 */
package com.ralrazo.UI1.baidu.assistant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageUtils {
	/**
	 * Returns 1, 0 or -1 by comparing numeric parts left to right; if the shared parts match, a
	 * longer first argument gives 1 and anything else -1. For example ("5.3.1","5.3") gives 1,
	 * ("5.10","5.9") 1, and ("5.3","5.3.0") -1.
	 */
	public static int compareVersion(String desVersion, String srcVersion) {
		if (!desVersion.equals(srcVersion)) {
			String[] desVersions = desVersion.split("\\.");
			String[] srcVersions = srcVersion.split("\\.");
			int length = Math.min(desVersions.length, srcVersions.length);

			int diff = 0;
			for (int i = 0; i < length; ++i) {
				diff = Integer.parseInt(desVersions[i])
						- Integer.parseInt(srcVersions[i]);
				if (diff != 0) {
					break;
				}
			}
			return (diff == 0) ? ((desVersions.length > length) ? 1 : -1)
					: ((diff > 0) ? 1 : -1);
		}
		return 0;
	}

	public static PackageInfo getOwnPackageInfo(Context context) {
		PackageInfo info = null;
		try {
			// 64 is PackageManager.GET_SIGNATURES, which fills the signatures used by
			// getSignatureMd5; null is returned if the lookup fails.
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 64);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	public static String getSignatureMd5(PackageInfo pkgInfo) {
		String str = null;
		if (pkgInfo != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(pkgInfo.signatures[0].toCharsString().getBytes());
				byte[] digest = md.digest();
				char[] hexDigits = new char[16];
				hexDigits[0] = '0';
				hexDigits[1] = '1';
				hexDigits[2] = '2';
				hexDigits[3] = '3';
				hexDigits[4] = '4';
				hexDigits[5] = '5';
				hexDigits[6] = '6';
				hexDigits[7] = '7';
				hexDigits[8] = '8';
				hexDigits[9] = '9';
				hexDigits[10] = 'a';
				hexDigits[11] = 'b';
				hexDigits[12] = 'c';
				hexDigits[13] = 'd';
				hexDigits[14] = 'e';
				hexDigits[15] = 'f';
				int len = digest.length;
				StringBuilder ss = new StringBuilder(len * 2);
				for (int i = 0; i < digest.length; i++) {
					// Masking before the shift drops the sign bits of negative bytes, so byte -1
					// gives "ff"; a 16-byte digest yields 32 characters.
					ss.append(hexDigits[((digest[i]) & 0xF0) >>> 4]);
					ss.append(hexDigits[(digest[i]) & 0xF]);
				}
				str = ss.toString();
			} catch (NoSuchAlgorithmException ex) {
			}
		}
		return str;
	}

	// Sums the two 8-digit hex halves of characters 8..24 of the hash, truncated to 32 bits.
	public static String hashToId(String hash) {
		String id = "-1";
		long lhdata = 0L;
		long lldata = 0L;
		// Non-hex characters in positions 8 to 24 throw NumberFormatException.
		if ((hash == null) || (hash.length() < 32)) {
			return id;
		}
		String s = hash.substring(8, 24);
		for (int i = 0; i < 8; ++i) {
			int d = Integer.parseInt(s.substring(i, i + 1), 16);
			lldata = lldata * 16L + d;
		}
		for (int i = 8; i < s.length(); ++i) {
			int d = Integer.parseInt(s.substring(i, i + 1), 16);
			lhdata = lhdata * 16L + d;
		}

		// Each half is at most 0xFFFFFFFF, so the long sum cannot overflow, and the mask keeps its
		// low 32 bits; two halves of 0xFFFFFFFF give 4294967294.
		id = String.valueOf((lldata + lhdata) & 0xFFFFFFFFL);
		return id;
	}

	public static boolean isAssistantInstalled(Context context) {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo("com.baidu.appsearch", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return (pkgInfo != null) && (pkgInfo.versionName != null)
				&& (!(pkgInfo.versionName.isEmpty()))
				&& (compareVersion(pkgInfo.versionName, "5.3.1") >= 0);
	}
}
