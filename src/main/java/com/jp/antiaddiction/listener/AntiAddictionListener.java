package com.jp.antiaddiction.listener;

/**
 * What AntiAddictionController tells the game of the real-name form.
 */
public interface AntiAddictionListener {
    /** The form is shown. */
    void showSuccess();

    /** No form was shown: no activity, or an adult was recorded before. */
    void showFailed();

    /** The form is gone: the player may play. */
    void close();
}
