package com.zebra.zy.model;

/**
 * A label entry of the list that ListDataSave keeps as JSON.
 */
public class LabelModel {
}
