package com.alvevik.contactviewlib;

/**
 * Value type of ContactDetailView's kindHandlers map, which nothing fills.
 */
final class KindHandler {
}
