/*
 * Callback contract through which implementers receive a chosen time as a string.
 */
package com.jalnoren.plugin.parentcenter.interfaces;

public interface SelectTimeInterface {
    void selectTime(String time);
}
