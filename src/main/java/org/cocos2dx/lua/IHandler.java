/*
 * One Lua-callable job. It gets the bridge, the function name, its argument and the Lua callback
 * name, and returns a string to Lua.
 */
package org.cocos2dx.lua;

/**
 * A job the game's Lua asks for through {@link AppInterface}.
 */
interface IHandler {
	String handle(AppInterface app, String fun, String arg, String cb) throws Exception;
}
