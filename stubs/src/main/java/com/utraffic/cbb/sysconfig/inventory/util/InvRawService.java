/*
 * Stand-in for the sysconfig library's InvRawService (outside code): the base class of the
 * project's InvRawServiceProxy, which calls none of its members; only its no-arg constructor is
 * used.
 */
package com.utraffic.cbb.sysconfig.inventory.util;

public class InvRawService {
}
