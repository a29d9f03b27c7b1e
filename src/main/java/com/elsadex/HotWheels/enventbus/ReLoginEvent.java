/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.elsadex.HotWheels.enventbus;

public class ReLoginEvent {
}
