// Stand-in for the game SDK core (not in this project): only what the channel plug-in uses.
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE
}
