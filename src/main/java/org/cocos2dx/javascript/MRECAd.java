package org.cocos2dx.javascript;

/**
 * The MREC ad that NativeAndJsUtil keeps a field for. Nothing creates or shows one yet.
 */
public class MRECAd {
}
