// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // This stub always returns false, unlike the SDK's manager, which passes results on to
            // the callbacks registered for them.
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // The stand-in sign-in never starts another activity, so there is nothing to handle.
                    return false;
                }
            };
        }
    }
}
