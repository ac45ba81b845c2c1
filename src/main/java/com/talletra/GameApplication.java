/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.talletra;

public class GameApplication {
}
