package com.solvodor.operators.sdk;

public final class R {
}
