/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.elsadex.HotWheels.entity;

public class DataEntity {
}
