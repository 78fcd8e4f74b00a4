package com.nordenex.biss.util.photo;

/**
 * Photo picker selection mode. MULTI's ordinal is 1, the mode number the picker's item click
 * listener treats as multiple selection.
 */
public enum SelectModel {
    SINGLE, MULTI
}
