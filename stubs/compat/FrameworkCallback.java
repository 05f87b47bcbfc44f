// Stand-in for the session library's framework MediaController callback that a controller
// callback registers with the framework controller (DispatchTask kind 25).
package compat;

import android.media.session.MediaController;

import session.ControllerCallback;

public final class FrameworkCallback extends MediaController.Callback {
    public final ControllerCallback owner;

    public FrameworkCallback(ControllerCallback owner) {
        this.owner = owner;
    }
}
