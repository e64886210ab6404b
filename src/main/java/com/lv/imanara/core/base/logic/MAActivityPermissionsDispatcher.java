/*
 * Handles runtime permission requests for MAActivity in four groups: location (fine and coarse),
 * camera, audio recording and external storage writing. Each WithPermissionCheck method calls the
 * activity's matching onNeeds method immediately if every permission in the group is held.
 * Otherwise it stores a pending request in a static field and asks the system under a
 * group-specific request code. The activity must forward the system result to
 * onRequestPermissionsResult, which grants the pending request or calls the onDenied method, then
 * clears the field. Pending requests hold the activity weakly so a stored request does not keep it
 * alive.
 */
package com.lv.imanara.core.base.logic;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MAActivityPermissionsDispatcher {
    /**
     * Request codes 0 to 3 are distinct per group and are the only codes the result switch
     * recognises.
     */
    private static final int REQUEST_ONNEEDSACCESSFINELOCATION = 0;

    /**
     * Both location permissions are requested together, and the grant check requires every one of
     * them.
     */
    private static final String[] PERMISSION_ONNEEDSACCESSFINELOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * One slot per group. A second request before the result arrives overwrites the first, so only
     * the latest callback is granted.
     */
    private static GrantableRequest PENDING_ONNEEDSACCESSFINELOCATION;

    private static final int REQUEST_ONNEEDSCAMERA = 1;

    private static final String[] PERMISSION_ONNEEDSCAMERA = new String[]{"android.permission.CAMERA"};

    private static GrantableRequest PENDING_ONNEEDSCAMERA;

    private static final int REQUEST_ONNEEDSRECORDAUDIO = 2;

    private static final String[] PERMISSION_ONNEEDSRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

    private static GrantableRequest PENDING_ONNEEDSRECORDAUDIO;

    private static final int REQUEST_ONNEEDSWRITEEXTERNALSTORAGE = 3;

    private static final String[] PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_ONNEEDSWRITEEXTERNALSTORAGE;

    /**
     * Only static methods are used; no instances are created.
     */
    private MAActivityPermissionsDispatcher() {
    }

    /**
     * hasSelfPermissions passes only when every permission in the array is already held, in which
     * case no request or pending state is created.
     */
    static void onNeedsAccessFineLocationWithPermissionCheck(@NonNull MAActivity target, PermissionsCallback permissionsCallback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION)) {
            target.onNeedsAccessFineLocation(permissionsCallback);
        } else {
            // The callback is stored in the pending request so it reaches
            // onNeedsAccessFineLocation once the user grants.
            PENDING_ONNEEDSACCESSFINELOCATION = new MAActivityOnNeedsAccessFineLocationPermissionRequest(target, permissionsCallback);
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION, REQUEST_ONNEEDSACCESSFINELOCATION);
        }
    }

    /**
     * Same flow as location, for the audio permission group under code 2.
     */
    static void onNeedsRecordAudioWithPermissionCheck(@NonNull MAActivity target, PermissionsCallback permissionsCallback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO)) {
            target.onNeedsRecordAudio(permissionsCallback);
        } else {
            PENDING_ONNEEDSRECORDAUDIO = new MAActivityOnNeedsRecordAudioPermissionRequest(target, permissionsCallback);
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO, REQUEST_ONNEEDSRECORDAUDIO);
        }
    }

    /**
     * Same flow as location, for the camera permission group under code 1.
     */
    static void onNeedsCameraWithPermissionCheck(@NonNull MAActivity target, PermissionsCallback permissionsCallback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSCAMERA)) {
            target.onNeedsCamera(permissionsCallback);
        } else {
            PENDING_ONNEEDSCAMERA = new MAActivityOnNeedsCameraPermissionRequest(target, permissionsCallback);
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSCAMERA, REQUEST_ONNEEDSCAMERA);
        }
    }

    /**
     * Same flow as location, for the storage permission group under code 3.
     */
    static void onNeedsWriteExternalStorageWithPermissionCheck(@NonNull MAActivity target, PermissionsCallback permissionsCallback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE)) {
            target.onNeedsWriteExternalStorage(permissionsCallback);
        } else {
            PENDING_ONNEEDSWRITEEXTERNALSTORAGE = new MAActivityOnNeedsWriteExternalStoragePermissionRequest(target, permissionsCallback);
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE, REQUEST_ONNEEDSWRITEEXTERNALSTORAGE);
        }
    }

    /**
     * verifyPermissions requires all results to be granted and treats an empty array, as delivered
     * for an interrupted request, as denied. Each case clears its slot after either outcome, so a
     * repeated result for the same code finds no pending request.
     */
    static void onRequestPermissionsResult(@NonNull MAActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONNEEDSACCESSFINELOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // With no pending request a grant does nothing, while a denial still calls
                    // onDenied on the target passed here.
                    if (PENDING_ONNEEDSACCESSFINELOCATION != null) {
                        PENDING_ONNEEDSACCESSFINELOCATION.grant();
                    }
                } else {
                    target.onDeniedAccessFineLocation();
                }
                PENDING_ONNEEDSACCESSFINELOCATION = null;
                break;
            case REQUEST_ONNEEDSCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONNEEDSCAMERA != null) {
                        PENDING_ONNEEDSCAMERA.grant();
                    }
                } else {
                    target.onDeniedCamera();
                }
                PENDING_ONNEEDSCAMERA = null;
                break;
            case REQUEST_ONNEEDSRECORDAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONNEEDSRECORDAUDIO != null) {
                        PENDING_ONNEEDSRECORDAUDIO.grant();
                    }
                } else {
                    target.onDeniedRecordAudio();
                }
                PENDING_ONNEEDSRECORDAUDIO = null;
                break;
            case REQUEST_ONNEEDSWRITEEXTERNALSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONNEEDSWRITEEXTERNALSTORAGE != null) {
                        PENDING_ONNEEDSWRITEEXTERNALSTORAGE.grant();
                    }
                } else {
                    target.onDeniedWriteExternalStorage();
                }
                PENDING_ONNEEDSWRITEEXTERNALSTORAGE = null;
                break;
                // Unknown request codes fall through untouched, so the activity can use other
                // codes for its own requests.
                default:
                break;
        }
    }

    /**
     * grant runs onNeedsAccessFineLocation with the stored callback, cancel reports a denial, and
     * proceed asks the system again. Each one silently does nothing once the weakly held activity
     * has been collected; only grant is called within this class.
     */
    private static final class MAActivityOnNeedsAccessFineLocationPermissionRequest implements GrantableRequest {
        private final WeakReference<MAActivity> weakTarget;

        private final PermissionsCallback permissionsCallback;

        private MAActivityOnNeedsAccessFineLocationPermissionRequest(MAActivity target, PermissionsCallback permissionsCallback) {
            // A weak reference lets the static pending field outlive the activity without keeping
            // it in memory.
            this.weakTarget = new WeakReference<MAActivity>(target);
            this.permissionsCallback = permissionsCallback;
        }

        @Override
        public void proceed() {
            MAActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSACCESSFINELOCATION, REQUEST_ONNEEDSACCESSFINELOCATION);
        }

        @Override
        public void cancel() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onDeniedAccessFineLocation();
        }

        @Override
        public void grant() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onNeedsAccessFineLocation(permissionsCallback);
        }
    }

    /**
     * Same structure as the location request, for the camera group.
     */
    private static final class MAActivityOnNeedsCameraPermissionRequest implements GrantableRequest {
        private final WeakReference<MAActivity> weakTarget;

        private final PermissionsCallback permissionsCallback;

        private MAActivityOnNeedsCameraPermissionRequest(MAActivity target, PermissionsCallback permissionsCallback) {
            this.weakTarget = new WeakReference<MAActivity>(target);
            this.permissionsCallback = permissionsCallback;
        }

        @Override
        public void proceed() {
            MAActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSCAMERA, REQUEST_ONNEEDSCAMERA);
        }

        @Override
        public void cancel() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onDeniedCamera();
        }

        @Override
        public void grant() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onNeedsCamera(permissionsCallback);
        }
    }

    /**
     * Same structure as the location request, for the audio group.
     */
    private static final class MAActivityOnNeedsRecordAudioPermissionRequest implements GrantableRequest {
        private final WeakReference<MAActivity> weakTarget;

        private final PermissionsCallback permissionsCallback;

        private MAActivityOnNeedsRecordAudioPermissionRequest(MAActivity target, PermissionsCallback permissionsCallback) {
            this.weakTarget = new WeakReference<MAActivity>(target);
            this.permissionsCallback = permissionsCallback;
        }

        @Override
        public void proceed() {
            MAActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSRECORDAUDIO, REQUEST_ONNEEDSRECORDAUDIO);
        }

        @Override
        public void cancel() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onDeniedRecordAudio();
        }

        @Override
        public void grant() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onNeedsRecordAudio(permissionsCallback);
        }
    }

    /**
     * Same structure as the location request, for the storage group.
     */
    private static final class MAActivityOnNeedsWriteExternalStoragePermissionRequest implements GrantableRequest {
        private final WeakReference<MAActivity> weakTarget;

        private final PermissionsCallback permissionsCallback;

        private MAActivityOnNeedsWriteExternalStoragePermissionRequest(MAActivity target, PermissionsCallback permissionsCallback) {
            this.weakTarget = new WeakReference<MAActivity>(target);
            this.permissionsCallback = permissionsCallback;
        }

        @Override
        public void proceed() {
            MAActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSWRITEEXTERNALSTORAGE, REQUEST_ONNEEDSWRITEEXTERNALSTORAGE);
        }

        @Override
        public void cancel() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onDeniedWriteExternalStorage();
        }

        @Override
        public void grant() {
            MAActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onNeedsWriteExternalStorage(permissionsCallback);
        }
    }
}
