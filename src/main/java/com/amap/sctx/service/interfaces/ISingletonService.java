package com.amap.sctx.service.interfaces;

/**
 * Marks a service the SDK creates once and hands out.
 */
public interface ISingletonService {
}
