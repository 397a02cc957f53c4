// Stand-in for the TEE vendor SDK's secure channel to a trusted application (part of the TEE device); TeeKeyService.openChannel hands it out.
package com.unionpay.impl;

public class SecureChannel {
}
