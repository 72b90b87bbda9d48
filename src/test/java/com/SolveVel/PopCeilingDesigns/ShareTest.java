/*
 * Tests of the viewer's share and set-as buttons and the storage-permission flow behind them. With
 * the permission held, the action's chooser starts at once; otherwise the app asks first. answer
 * plays the system's reply, so the tests can follow a grant, a refusal with a rationale dialog,
 * and a refusal that leads to a toast and later to the app's settings.
 */
package com.SolveVel.PopCeilingDesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.SolveVel.PopCeilingDesigns.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareTest extends AppTest {

	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Opens design 2 and taps the button. */
	static MainActivity tapOnDesign(boolean permissionHeld, int button) {
		MainActivity activity = launch(false);
		if (permissionHeld) {
			shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		}
		openDesign(activity, 1);
		activity.findViewById(button).performClick();
		return activity;
	}

	/** Checks the storage permission was asked for, and answers as the system does. */
	static void answer(MainActivity activity, boolean granted, boolean rationale) {
		// The permission request shows up as an activity started for result, here with request
		// code 100.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, request.requestCode);
		assertArrayEquals(new String[] { STORAGE },
				request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
		if (granted) {
			// Granting before the reply lets the app's own permission check agree with the answer.
			shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		}
		// The rationale flag is set before the reply so that the app sees it while handling the
		// reply.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
		Intent result = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] { STORAGE })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
						new int[] { granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
		// Handing back the request intent routes the reply to the permission-result callback, as
		// the system does.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		idle();
	}

	static AlertDialog storageDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Need Storage Permission", shadowOf(dialog).getTitle().toString());
		assertEquals("This app needs storage permission to " + message + " your design.",
				shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void shareSendsShownDesignAsNewMediaEntry() throws Exception {
		MainActivity activity = tapOnDesign(true, R.id.imageView_share_design);
		Intent send = chosen(activity, Intent.ACTION_SEND);
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image must be a new entry under external media images, and its content must decode
		// to design 2's colour.
		assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertTrue(sameColour(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image)), "image2.jpg"));
	}

	@Test
	public void setAsSavesShownDesignAndAttachesIt() {
		MainActivity activity = tapOnDesign(true, R.id.layout_setas);
		Intent attach = chosen(activity, Intent.ACTION_ATTACH_DATA);
		assertEquals("image/*", attach.getType());
		File saved = new File(attach.getData().getPath());
		assertEquals(activity.getString(R.string.app_name), saved.getParentFile().getName());
		// Saved in a folder named after the app, as a file named by digits only, for example
		// 1234.jpg.
		assertTrue(saved.getName().matches("\\d+\\.jpg"));
		assertTrue(sameColour(BitmapFactory.decodeFile(saved.getPath()), "image2.jpg"));
	}

	@Test
	public void grantingAnswerRunsTheChosenAction() {
		// layout_share is a second share control, and it too waits for the grant.
		MainActivity activity = tapOnDesign(false, R.id.layout_share);
		answer(activity, true, false);
		chosen(activity, Intent.ACTION_SEND);
	}

	@Test
	public void refusalWithRationaleExplainsAndAsksAgain() {
		MainActivity activity = tapOnDesign(false, R.id.imageView_setAs);
		answer(activity, false, true);
		// Refused with a rationale: the dialog's positive button asks again, which gives a second
		// request.
		storageDialog("save").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		answer(activity, false, true);
		AlertDialog dialog = storageDialog("save");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The negative button closes the dialog and starts no further request.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void refusalWithoutRationaleToastsThenLaterTapLeadsToSettings() {
		MainActivity activity = tapOnDesign(false, R.id.imageView_share_design);
		// Refused without a rationale, so only a toast is shown.
		answer(activity, false, false);
		assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
		// The next tap, still refused, shows the dialog directly without a request, and its
		// positive button opens this app's settings page with code 101.
		activity.findViewById(R.id.imageView_share_design).performClick();
		storageDialog("share").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(101, settings.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:com.SolveVel.PopCeilingDesigns", settings.intent.getDataString());
		assertEquals("Go to Permissions to Grant Storage", ShadowToast.getTextOfLatestToast());
	}
}
