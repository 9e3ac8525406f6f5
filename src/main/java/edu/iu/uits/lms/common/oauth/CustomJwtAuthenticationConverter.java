/*
 * Builds a JWT-to-authentication converter whose granted authorities combine the token's scopes
 * and roles, so access rules can require either or both.
 */
package edu.iu.uits.lms.common.oauth;

import org.springframework.security.oauth2.server.resource.authentication.DelegatingJwtGrantedAuthoritiesConverter;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationConverter;
import org.springframework.security.oauth2.server.resource.authentication.JwtGrantedAuthoritiesConverter;

// SCOPE_ authorities from the scope claim, ROLE_ ones from roles.
public class CustomJwtAuthenticationConverter extends JwtAuthenticationConverter {
   public CustomJwtAuthenticationConverter() {
      JwtGrantedAuthoritiesConverter roles = new JwtGrantedAuthoritiesConverter();
      roles.setAuthoritiesClaimName("roles");
      roles.setAuthorityPrefix("ROLE_");
      // The two lists are concatenated: scope "lms:rest" with roles ["LMS_REST_ADMINS"] gives
      // SCOPE_lms:rest and ROLE_LMS_REST_ADMINS.
      setJwtGrantedAuthoritiesConverter(new DelegatingJwtGrantedAuthoritiesConverter(new JwtGrantedAuthoritiesConverter(), roles));
   }
}
