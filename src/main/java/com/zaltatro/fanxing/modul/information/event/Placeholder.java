/*
 * Empty class with no fields or methods; its instances hold no data.
 */
package com.zaltatro.fanxing.modul.information.event;

public class Placeholder
{
}
