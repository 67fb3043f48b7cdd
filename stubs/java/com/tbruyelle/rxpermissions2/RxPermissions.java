// Stand-in for RxPermissions 0.x (rxpermissions2, not served): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Reports the current grant state of permissions. The stand-in cannot show the system dialog: a
 * permission that is not granted already is reported as denied. Results are emitted synchronously.
 */
public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One Permission per requested name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> results = new ArrayList<>(permissions.length);
        for (String name : permissions) {
            results.add(check(name));
        }
        return Observable.fromIterable(results);
    }

    /** One Permission for all names: granted when each is, with a rationale when any has one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        StringBuilder names = new StringBuilder();
        boolean granted = true;
        boolean rationale = false;
        for (String name : permissions) {
            Permission each = check(name);
            names.append(names.length() == 0 ? "" : ", ").append(name);
            granted &= each.granted;
            rationale |= each.shouldShowRequestPermissionRationale;
        }
        return Observable.just(new Permission(names.toString(), granted, rationale));
    }

    private Permission check(String name) {
        Context context = activity != null ? activity : fragment.requireContext();
        boolean granted = ContextCompat.checkSelfPermission(context, name)
                == PackageManager.PERMISSION_GRANTED;
        boolean rationale = !granted && (activity != null
                ? ActivityCompat.shouldShowRequestPermissionRationale(activity, name)
                : fragment.shouldShowRequestPermissionRationale(name));
        return new Permission(name, granted, rationale);
    }
}
