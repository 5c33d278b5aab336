#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the build's class path
# (target/classes) and compiles the app's and the libraries' resources with aapt, generating R for
# the manifest package, each AAR's package and each package in build/r-packages.txt.
set -e
cd "$(dirname "$0")/.."
t=target; res="-S src/main/res"; pkgs=$(grep -v '^#' build/r-packages.txt | tr '\n' ':')
# The build compiles target/src: a link to each source file in src/main/java and stubs/ that
# build/excluded.txt does not name.
rm -rf $t/src; for f in $(find src/main/java stubs \( -name '*.java' -o -name '*.kt' \) | grep -vxFf build/excluded.txt); do
  r=${f#src/main/java/}; r=${r#stubs/}; mkdir -p $t/src/$(dirname $r); ln -s "$PWD/$f" $t/src/$r; done
mkdir -p $t/classes $t/generated-sources/r
# Kotlin writes into target/classes through this link: given its output directory as a class-path
# entry of the same name, kotlinc cannot see the nested classes of the AARs unpacked there.
ln -sfn classes $t/kotlin-out
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $t/classes -x "META-INF/*" 2>/dev/null || true
  # The old support library's resources are the same as AndroidX's (whose formats aapt keeps), so
  # only its classes and R package are used.
  case $(basename "$d") in com.android.support.*) ;; *) [ -d "$d/res" ] && res="$res -S $d/res";; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs=$(echo "$pkgs" | tr -s ':' | sed 's/^://;s/:$//')
# resources.ap_ is what Robolectric reads; the tests' asset files (src/test/assets) go into it.
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml $res -A src/test/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ ${pkgs:+--extra-packages $pkgs}
