// Stand-in for the shortened support Fragment: android.app.Fragment under the names the app calls.
// Each framework callback calls, after its super, the short-named method that the app overrides.
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

	/** The child fragment manager; the app clears it by reflection, and k() then makes a new one. */
	n C;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		a(view, savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		e(outState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		q();
	}

	@Override
	public final void onPause() {
		super.onPause();
		r();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		f();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		s();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		c();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		a(requestCode, permissions, grantResults);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void a(View view, Bundle savedInstanceState) {
	}

	public void d(Bundle savedInstanceState) {
	}

	public void e(Bundle outState) {
	}

	public void q() {
	}

	public void r() {
	}

	public void f() {
	}

	public void s() {
	}

	public void c() {
	}

	public void a(int requestCode, String[] permissions, int[] grantResults) {
	}

	public final Activity i() {
		return getActivity();
	}

	public final n k() {
		if (C == null) {
			// A cleared C gets a new wrapper over the same framework child manager, so its
			// fragments stay. This is unlike the support class, where clearing the manager field
			// leads to a new, empty manager.
			C = new n(getChildFragmentManager());
		}
		return C;
	}

	public final View p() {
		return getView();
	}

	public final String a(int resId) {
		return getString(resId);
	}

	public final void a(Intent intent) {
		startActivity(intent);
	}

	public final void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public final void a(String[] permissions, int requestCode) {
		requestPermissions(permissions, requestCode);
	}
}
