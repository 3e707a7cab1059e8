#!/bin/bash
# Compile app + library resources with Debian's aapt (API 29 framework) into a resource apk,
# generate R.java for the app package and every library package that has resources,
# and write Robolectric's test_config.properties (binary resources mode).
set -euo pipefail
BASE=$(cd "$1" && pwd)
APP_PKG=$2
T=${3:-$BASE/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$T/generated-sources/r
OUT=$T/android-res
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT"
# make aapt2-era library resources digestible for aapt 1 (edits only the unpacked copies under target/)
fixres() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;              # aapt2 shorthand
    s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;       # format on android: attrs = redefinition for aapt 1
    # drop repeated <attr name="x"/> inside one declare-styleable (aapt 1 rejects duplicates)
    s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b=$1; my %seen; $b =~ s{(\s*<attr name="([^"]+)"\s*/>)}{ $seen{$2}++ ? "" : $1 }ge; $b }gse;
  '
  # forward references (@id/x before @+id/x in the same file) are fine for aapt2, errors for aapt 1
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}
# unpack AARs: target/aar-files/X.aar -> target/aar/X/ (classes.jar, res/, R.txt, AndroidManifest.xml, assets/, libs/)
unpack() { # $1 = dir of .aar files, $2 = dest root
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qq -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
    if [ -d "$d/res" ]; then fixres "$d/res"; fi
  done
  return 0
}
unpack "$T/aar-files" "$T/aar"
unpack "$T/aar-test-files" "$T/aar-test"
resargs=(-S "$BASE/src/main/res")
assetargs=()
[ -d "$BASE/src/main/assets" ] && assetargs+=(-A "$BASE/src/main/assets")
pkgs=()
# library resource precedence (first -S wins): optional src/build/res-order.txt holds glob patterns of
# target/aar/<groupId>.<artifactId>-<version> directory names, highest precedence first; a line "*" stands for
# all unmatched directories (alphabetical); without "*" they come last.
declare -A taken
head=(); tail=(); star=0
if [ -f "$BASE/src/build/res-order.txt" ]; then
  while read -r pat; do
    [ -z "$pat" ] || [ "${pat:0:1}" = "#" ] && continue
    if [ "$pat" = "*" ]; then star=1; continue; fi
    for d in "$T"/aar/$pat/; do
      [ -d "$d" ] && [ -z "${taken[$d]:-}" ] || continue
      taken[$d]=1
      if [ $star = 0 ]; then head+=("$d"); else tail+=("$d"); fi
    done
  done < "$BASE/src/build/res-order.txt"
fi
rest=()
for d in "$T"/aar/*/; do [ -z "${taken[$d]:-}" ] && rest+=("$d"); done
dirs=("${head[@]}" "${rest[@]}" "${tail[@]}")
# libraries listed after "*" (e.g. pre-androidx support libs next to their androidx successors) give up their attr
# definitions: their attrs clash "with incompatible format"; the same attrs are defined by the androidx/material AARs.
for d in "${tail[@]}"; do
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<!--.*?-->}{}gs;
    my @parts = split m{(<declare-styleable\b.*?</declare-styleable>)}s, $_;
    for (@parts) {
      if (m{^<declare-styleable}) {
        s{<attr\b([^>]*?)>\s*(?:<(?:enum|flag)\b[^>]*/>\s*)+</attr>}{<attr$1/>}gs;
        s{<attr\b([^>]*?)\s+format="[^"]*"}{<attr$1}g;
      } else {
        s{\s*<attr\b[^>]*?/>}{}gs;
        s{\s*<attr\b[^>]*?>.*?</attr>}{}gs;
      }
    }
    $_ = join "", @parts;
  '
done
for d in "${dirs[@]}"; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assetargs+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" "${resargs[@]}" "${assetargs[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
set +x
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "R.java generated for: $APP_PKG ${extra//:/ }" | head -c 2000; echo
# the stand-in server's certificate (stubs/server) naming the app's hosts, and a trust store holding it
CERT=$T/standin
if [ ! -f "$CERT/trust.p12" ]; then
  mkdir -p "$CERT"
  hosts=$(grep -rhoE 'https://[a-zA-Z0-9.-]+' "$BASE/src/main/java" | sed 's,https://,,' | sort -u)
  san=$(printf 'dns:%s,' $hosts www.secure-host.example api.stripe.com q.stripe.com m.stripe.com graph.facebook.com localhost)
  keytool -genkeypair -keystore "$CERT/server.p12" -storetype PKCS12 -storepass standin -alias standin \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=${san%,}" >/dev/null 2>&1
  keytool -exportcert -keystore "$CERT/server.p12" -storepass standin -alias standin -file "$CERT/standin.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$CERT/trust.p12" -storetype PKCS12 -storepass standin -alias standin -file "$CERT/standin.cer" >/dev/null 2>&1
fi
