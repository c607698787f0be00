/*
 * Final class visible only inside its package, declaring no members.
 */
package com.dalnolin.core;

final class Summary {
}
