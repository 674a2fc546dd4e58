/*
 * Keeps one FeedbackManager, created when this holder class is first initialized.
 */
package com.welvalor.sdk;

class FeedbackManagerHolder {

    final static FeedbackManager instance = new FeedbackManager();

}
