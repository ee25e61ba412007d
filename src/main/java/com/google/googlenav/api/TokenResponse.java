/*
 * Immutable outcome of a token request. A success carries a token and expiry; a failure has
 * accepted false, a null token and expiry 0.
 */
package com.google.googlenav.api;

final class TokenResponse {  
  final boolean accepted;
  final String token;
  final long expiry;
  
  private TokenResponse(boolean accepted, String token, long expiry) {
    this.accepted = accepted;
    this.token = token;
    this.expiry = expiry;
  }
  
  static TokenResponse failure() {
    return new TokenResponse(false, null, 0L);
  }
  
  static TokenResponse success(String token, long expiry) {
    return new TokenResponse(true, token, expiry);
  }
}
