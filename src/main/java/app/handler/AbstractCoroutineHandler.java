/*
 * Abstract type joining superclass x0_2 with interface J_2; it declares no members.
 */
package app.handler;

import U5.J_2;
import U5.x0_2;

public abstract class AbstractCoroutineHandler extends x0_2 implements J_2 {}
