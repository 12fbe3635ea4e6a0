// Stand-in for the Appnext ad SDK (an ad service, not rebuilt here): the error a load answers with.
package com.appnext.core;

public class AppnextError {
}
