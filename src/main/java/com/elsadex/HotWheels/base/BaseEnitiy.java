/*
 * Empty base class that has no fields or methods.
 */
package com.elsadex.HotWheels.base;

public class BaseEnitiy {
}
